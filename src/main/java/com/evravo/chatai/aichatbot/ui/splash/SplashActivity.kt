/*
 * Picks the first screen from one stored flag before anything else runs, then finishes itself.
 */
package com.evravo.chatai.aichatbot.ui.splash

import android.os.Bundle
import app.binding.ActivitySplashBinding
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.ui.intro.IntroActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity

/**
 * Launcher: the first run (no "showIntroScreen" stored yet) opens the intro, later runs open the
 * main screen. finish() keeps Back from returning here.
 */
class SplashActivity : HiltSplashActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a stored true opens the main screen; any other value opens the intro.
        if (AppPrefs.getInstance().getBoolean("showIntroScreen")) {
            startActivityWithExtras(MainActivity::class.java, null)
        } else {
            startActivityWithExtras(IntroActivity::class.java, null)
        }
        finish()
    }
}
