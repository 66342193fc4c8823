/*
 * Checks whether the device has an active network and shows a one-button dialog for when it does
 * not; both helpers are stateless.
 */
package app.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.evravo.chatai.aichatbot.R

class NetworkUtils {
    companion object NetworkHelper {

        fun isNetworkAvailable(ctx: Context): Boolean {
            return try {
                val connectivityManager =
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // No active network at all gives false before any capability check.
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // Only the transport is checked, so a Wi-Fi link without working internet still
                // counts, while Ethernet alone gives false; null capabilities make !! throw, which
                // the catch turns into false.
                capabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } catch (e: Exception) {
                Log.e(" isNetworkAvailable ", e.toString())
                false
            }
        }

        fun showNoInternetDialog(context: Context) {
            val builder = AlertDialog.Builder(context)
            val alert = builder.create()
            alert.setTitle(context.getString(R.string.str_no_internet_connection))
            alert.setMessage(context.getString(R.string.str_check_internet_connection))
            alert.setButton(
                DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.str_ok)
            ) { dialog: DialogInterface?, which: Int -> }
            alert.show()
        }
    }
}
