/*
 * Shows a full-height bottom sheet for an in-app purchase and routes the result back into the app.
 * When the view is created it reads the saved ad-removal flag and product id from AppPrefs, asks
 * AppPurchase to check purchases if the network is up, and wires three buttons to purchase, close
 * and restore. AppPurchase answers through the PurchaseCallback methods: they set the price text,
 * toggle the purchase button, show an alert for errors, pending states and messages, or restart
 * MainActivity after a purchase. The adRemoved and productId fields are reloaded from AppPrefs
 * before each decision, and a Timer delays the restore navigation by delayMillis.
 */
package purchase

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding.BsdInAppPurchaseBinding
import app.util.AppLogger
import app.util.FBAnalytics
import app.util.NetworkUtils
import app.util.TextChecks
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchase.AppPurchase.Companion.PurchaseCallback

class InAppPurchaseBottomFragment : BottomSheetDialogFragment(),
    PurchaseCallback {

    /**
     * Set in onCreateView and always read with safe calls, so a callback that arrives after the
     * view is gone changes nothing.
     */
    private var binding: BsdInAppPurchaseBinding? = null
    private var adRemoved: Boolean = false
    private var productId: String? = null
    /**
     * Holds the pending restore task; each restore cancels the previous timer before scheduling,
     * so repeated taps leave one pending navigation.
     */
    private var timer: Timer? = null
    /**
     * Delay in milliseconds before a restore navigates; it is converted to Long when scheduled.
     */
    private val delayMillis = 1000

    private fun callMainActivity() {
        AppLogger.logError("InAppPurchaseBottomFragment  callMainActivity  ")
        try {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, and
                // finishAffinity then finishes the host activity's stack.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)

            activity?.finishAffinity() // Close the previous activity
        } catch (e: Exception) {
            AppLogger.logError("InAppPurchaseBottomFragment call_MainActivity  $e")
        }
    }

    private fun showError2(msg: String?) {
        AppLogger.logError("InAppPurchaseBottomFragment **** Error: $msg")
        // A null msg becomes the text null through toString before it reaches alert.
        alert(msg.toString())
    }

    // -----------------Check Purchase State--------------------------
    private fun loadPurchaseState() {
        FBAnalytics.logEvent(requireContext(), "subscription_page_visit")
        // onViewCreated reads adRemoved right after this call to decide whether the txtNotNow
        // button is shown.
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        productId = AppPrefs.getInstance().getString("subscription_product_id")
    }

    // Expand the sheet and set its peek height to the screen height
    private fun expandBottomSheet(di: DialogInterface) {
        val sheet = di as BottomSheetDialog
        sheet.behavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With the peek height equal to the display height, the collapsed state is as tall as
            // the screen.
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }

    private fun onSubscribeClick(view: View) {
        onPurchaseClick()
    }

    private fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    private fun onRestoreClick(view: View) {
        restorePurchases()
    }

    // Purchase click


    private fun onPurchaseClick() {
        // Re-read from AppPrefs instead of the field, because setAdRemoved writes only to
        // AppPrefs.
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        if ((adRemoved)) {
            FBAnalytics.logEvent(requireContext(),
                "subscription_in_app_already_purchased")
            showError2(resources.getString(R.string.finished_sub))
        } else {
            FBAnalytics.logEvent(requireContext(), "subscription_in_app_purchase_click")
            // Passes 2 here and 1 from onViewCreated; the outcome comes back through the callback
            // overrides below.
            AppPurchase.checkInAppPurchase(2,activity, this)
        }
    }

    // --------------------------------Restore Button------------------------------
    private fun restorePurchases() {
        productId = AppPrefs.getInstance().getString("subscription_product_id")
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        // A restore needs both a stored product id and the saved flag; otherwise it clicks
        // txtNotNow, whose listener runs onPurchaseClick and starts a purchase instead.
        if (!(TextChecks.isInvalidString(productId)) && adRemoved) {
            if (TextChecks.isValidString(productId) || adRemoved) {
                timer?.cancel()
                val timerTask: TimerTask = object : TimerTask() {
                    // TimerTask.run executes on the Timer's own thread, so the analytics, flag
                    // write and navigation are posted to the UI thread.
                    override fun run() {
                        timer?.cancel()
                        activity?.runOnUiThread { // Used on main thread
                            FBAnalytics.logEvent(requireContext(), "subscription_in_app_restored_click")
                            setAdRemoved(true)
                            callMainActivity()
                        }
                    }
                }
                timer = Timer()
                // One-shot schedule: after delayMillis the task logs the restore, sets the flag
                // true and restarts MainActivity.
                timer!!.schedule(timerTask, delayMillis.toLong())
            } else {
                FBAnalytics.logEvent(requireContext(),
                    "subscription_in_app_already_purchased")
                // Inform user
                showError2(resources.getString(R.string.finished_sub))
            }
        } else {
            binding?.txtNotNow?.performClick()
        }
    }

    // update ad removed status here
    private fun setAdRemoved(z: Boolean) {
        // Persists the flag only; the adRemoved field keeps its old value until the next read from
        // AppPrefs.
        AppPrefs.getInstance().setBoolean("Ad_Remove_Count", z)
    }
    private fun alert(c: String) {
        // Invalid text or a detached fragment returns without showing anything.
        if (TextChecks.isInvalidString(c)) {
            return
        }
        if (activity == null) {
            return
        }
        try {
            // Launched on the main dispatcher so callbacks from any thread can build the dialog;
            // the try covers only the launch, not the code inside the coroutine.
            CoroutineScope(Dispatchers.Main)
                .launch {
                    val builder = AlertDialog.Builder(requireContext()).apply {
                        setIcon(R.mipmap.ic_launcher)
                        setTitle(getString(R.string.str_app_name))
                        setMessage(c)
                        setPositiveButton(getString(R.string.str_ok), null)
                    }

                    val alertDialog = builder.create()
                    alertDialog?.show()

                    // The sheet is dismissed after the alert appears, so every error, pending
                    // state or message also closes the purchase sheet.
                    dialog?.dismiss()
                    AppLogger.logError("InAppPurchaseBottomFragment Showing alert dialog: $c")
                }
        } catch (ex: java.lang.Exception) {
            AppLogger.logError("InAppPurchaseBottomFragment alert $ex")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BsdInAppPurchaseBinding.inflate(layoutInflater)
        // The listener runs once the dialog is displayed, when its BottomSheetBehavior exists, and
        // expands the sheet to full height.
        dialog!!.setOnShowListener { di -> expandBottomSheet(di) }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ---------------- Initialize ----------------
        // Check in app purchase subsystem
        loadPurchaseState()

        // -------------Check Internet Availability----------------------------
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            // Without a network no purchase check starts; only the no-internet dialog is shown.
            AppPurchase.checkInAppPurchase(1,activity, this)
        } else {
            NetworkUtils.showNoInternetDialog(requireContext())
        }

        // Once ads are removed, the button that starts a purchase is hidden.
        if (adRemoved) {
            binding?.txtNotNow?.visibility = View.GONE
        } else {
            binding?.txtNotNow?.visibility = View.VISIBLE
        }

        // As wired, txtNotNow starts a purchase, txtPurchase closes the sheet and txtRestore runs
        // the restore.
        binding?.txtNotNow?.setOnClickListener { v -> onSubscribeClick(v) }
        binding?.txtPurchase?.setOnClickListener { v -> onCloseClick(v) }
        binding?.txtRestore?.setOnClickListener { v -> onRestoreClick(v) }
    }


    // ----------------- on Purchase Error Show To User ----------------
    override fun showError(s: String?) {
        showError2(s)
    }

    // ----------------- on Purchase Error Show To User ----------------
    override fun showPending(s: String?) {
        // Pending states use the same alert path as errors, so they also close the sheet.
        showError2(s)
    }

    override fun showMessage(s: String?) {
        showError2(s)
    }

    override fun onPurchased() {
        if (activity == null) {
            return
        }
        try {
            CoroutineScope(Dispatchers.Main)
                .launch {
                    // The sheet closes before the toast and before MainActivity is restarted.
                    dialog?.dismiss()
                    Toast.makeText(activity,
                        getString(R.string.item_purchased),
                        Toast.LENGTH_SHORT).show()
                    FBAnalytics.logEvent(activity, "subscription_in_app_purchased")
                    callMainActivity()
                }
        } catch (e: Exception) {
            AppLogger.logError("InAppPurchaseBottomFragment call_MainActivity  $e")
        }
    }

    override fun showPrice(s: String) {
        try {
            CoroutineScope(Dispatchers.Main)
                .launch {
                    // Runs on the main dispatcher because AppPurchase may report the price from
                    // another thread.
                    binding?.txtLifetimePrice?.text = s
                }
        } catch (e: Exception) {
            AppLogger.logError("InAppPurchaseBottomFragment onPurchaseUpdatePrice  $e")
        }
    }

    override fun showUnspecifiedState(b: Boolean) {
        // true shows the purchase button and false hides it, overriding the choice made in
        // onViewCreated.
        if (b) {
            binding?.txtNotNow?.visibility = View.VISIBLE
        }
        else{
            binding?.txtNotNow?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Ends the shared AppPurchase billing connection whenever this fragment is destroyed;
            // a failure is only logged.
            if (AppPurchase.billingClient != null) {
                AppPurchase.billingClient?.endConnection()
            }
        } catch (e: Exception) {
            AppLogger.logError("InAppPurchaseBottomFragment onDestroy responseCode getBillingClient $e")
        }
    }

    companion object
}
