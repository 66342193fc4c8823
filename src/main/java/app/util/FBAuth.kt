/*
 * Signs the device in anonymously with Firebase Auth from an IO coroutine. Once the sign-in task
 * succeeds, it stores the user id in preferences under User_UUID, where the analytics code reads
 * it. It then hands the user and device id to FirestoreDatabase.checkUser.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import com.evravo.chatai.aichatbot.AppPrefs
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FBAuth {
    companion object {
        /**
         * Assigned inside the coroutine before the listener reads currentUser from it.
         */
        private lateinit var mAuth: FirebaseAuth

        fun signInAnonymousUser(activity: AppCompatActivity, android_id: String){
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    mAuth = FirebaseAuth.getInstance()

                    // The listener is bound to the activity, so it is dropped if the activity
                    // stops before sign-in completes.
                    mAuth.signInAnonymously()
                        .addOnCompleteListener(activity) { task ->
                            if (task.isSuccessful) {
                                AppLogger.logger.logError("signInAnonymously:success")
                                val user = mAuth.currentUser!!
                                AppLogger.logger.logError("FBAuth User Details = " + user.uid)
                                AppLogger.logger.logError("FBAuth Device Id  = $android_id")
                                AppPrefs.getInstance().setBoolean("IS_ANNONYMOUS_LOGIN", true)
                                AppPrefs.getInstance().setString("User_UUID", user.uid)
                                FirestoreDatabase.checkUser(user, android_id)
                            } else {
                                AppLogger.logger.logError("FBAuth signInAnonymously:failure" + task.exception!!.message)
                            }
                        }
                }
            } catch (E: Exception) {
                AppLogger.logger.logError("FBAuth signInAnonymousUser  " + E)
            }
        }
    }
}
