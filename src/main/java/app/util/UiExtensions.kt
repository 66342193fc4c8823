/*
 * Small Context, Activity and View helpers for copying to the clipboard, hiding the keyboard,
 * launching activities, changing visibility, colouring the status bar and showing toasts.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evravo.chatai.aichatbot.R

fun Context.copyToClipboard(textToCopy: String){
    val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("text", textToCopy)
    clipboardManager.setPrimaryClip(clipData)
    Toast.makeText(this, "Text copied", Toast.LENGTH_LONG).show()
}

fun Context.hideKeyboard(view: View?) {
    // A null view does nothing; otherwise the keyboard is hidden for the window the view belongs
    // to.
    view?.let {
        val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Activity.startActivityWithExtras(newActivity: Class<*>, extras: Bundle?){
    val intent = Intent(this, newActivity)
    // Null extras start the activity with no extras.
    extras?.let { intent.putExtras(it) }
    startActivity(intent)
}

fun View.hideView(){
    // GONE also frees the view's layout space, unlike makeInvisible, which keeps it.
    this.visibility = View.GONE
}

fun View.makeInvisible(){
    this.visibility = View.INVISIBLE
}

fun setupStatusBar(activity: AppCompatActivity) {
    val window: Window = activity.window
    // The translucent flag must be off and system bar backgrounds must be drawn for statusBarColor
    // to take effect.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = activity.resources.getColor(R.color.colorPrimary)
}

fun View.showView(){
    this.visibility = View.VISIBLE
}

fun Context.showToast(message : String){
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
