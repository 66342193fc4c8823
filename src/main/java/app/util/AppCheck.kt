package app.util

import android.content.Context
import kotlinx.coroutines.launch
import t7.f_2
import y7.e_2
import c8.b_2
import zc.j0_2
import zc.y0_2

object AppCheck {

    fun initializeAppCheck(context: Context) {
        // Only the launch is guarded here. Exceptions thrown inside the launched block are not
        // caught by this try.
        try {
            val scope = j0_2.a(y0_2.b())
            scope.launch {
                f_2.s(context)
                val firebaseAppCheck = e_2.c()
                firebaseAppCheck.e(
                    b_2.b()
                )
            }

        } catch (e: Exception) {
            AppLogger.logError("AppCheck PlayIntegrityAppCheckProviderFactory initializeApp $e")
        }
    }
}
