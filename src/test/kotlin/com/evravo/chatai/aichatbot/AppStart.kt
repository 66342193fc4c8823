/*
 * Robolectric records activity starts instead of running them, so the launcher is launched only to
 * read which activity it asked for. That activity is then launched and drawn to a PNG. The server
 * is stopped even if any step throws.
 */
package com.evravo.chatai.aichatbot

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.NetworkModule
import chatserver.ChatCompletionsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the chat-completions stand-in on this machine, points the app
 * at it, starts the manifest's launcher under Robolectric, follows it to the first screen and
 * saves that screen to app/target/screenshots/start.png. Not a test: run only by name.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
        val server = ChatCompletionsServer.start(0)
        NetworkModule.baseUrl = server.baseUrl()
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // Closed at once; only the intent it started is needed.
            ActivityScenario.launch<Activity>(launcher).close()
            val first = shadowOf(app).nextStartedActivity
            ActivityScenario.launch<Activity>(Intent(first)).use { scenario ->
                scenario.onActivity { activity ->
                    shadowOf(Looper.getMainLooper()).idle()
                    val root = activity.window.decorView
                    // createBitmap throws if the view's width or height is zero.
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    // Resolved against the working directory; PNG ignores the quality of 100.
                    val out = File("target/screenshots/start.png")
                    out.parentFile!!.mkdirs()
                    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Started ${activity.javaClass.simpleName} (chat service ${server.baseUrl()}); screenshot: ${out.absolutePath}")
                }
            }
        } finally {
            server.stop()
        }
    }
}
