/*
 * Starts Firebase and installs the Play Integrity App Check provider on a background IO coroutine,
 * so this call returns before either step has run.
 */
package app.util

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppCheck {

    fun initializeAppCheck(context: Context) {
        try {
            // A new scope is made on each call and is not tied to any lifecycle; the launched
            // block runs later on an IO thread.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                FirebaseApp.initializeApp(context)
                val firebaseAppCheck = FirebaseAppCheck.getInstance()
                firebaseAppCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance()
                )
            }

        } catch (e: Exception) {
            AppLogger.logError("AppCheck PlayIntegrityAppCheckProviderFactory initializeApp $e")
        }
    }
}
