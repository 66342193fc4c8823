/*
 * Shares plain text through the system chooser; FLAG_ACTIVITY_NEW_TASK lets a context that is not
 * an activity, such as the application, start it.
 */
package app.util

import android.content.Context
import android.content.Intent

object ShareHelper {
    /**
     * Opens the system chooser with the text as a plain-text share.
     */
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
