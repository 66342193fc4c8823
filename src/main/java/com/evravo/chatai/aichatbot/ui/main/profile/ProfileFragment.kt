/*
 * Shows the user's profile: either an unlimited-usage label or a used/total usage count with a
 * read-only seek bar, plus a token-usage figure from Firestore and rows that open the purchase
 * sheet or the info destination. The base-class hook setupViews does the work: it reads the flag
 * and counts from AppPrefs, logs a visit event, then calls loadTokenUsage and bindClickListeners
 * in that order. loadTokenUsage needs both a network connection and a stored user document id
 * before it fetches. Its callback writes the token total back into AppPrefs under "totalToken".
 */
package com.evravo.chatai.aichatbot.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import app.binding.FragmentProfileBinding
import app.util.AppConfig
import app.util.FBAnalytics
import app.util.FirestoreDatabase
import app.util.NetworkUtils
import app.util.TextChecks
import purchase.AppPurchase

class ProfileFragment :
    BaseFragment<ProfileViewModel, FragmentProfileBinding>() {
    /**
     * Set only at the start of setupViews and read only there; it holds the flag for the current
     * view.
     */
    private var adRemoved = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        // The "Ad_Remove_Count" flag chooses the layout. When true, only tvWishesUnlimited is shown.
        // When false, the four usage rows are shown and the seek bar is filled.
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")

        FBAnalytics.logEvent(requireContext(), "home_profile_page_visit")

        if (adRemoved) {
            binding.tvWishesUnlimited.visibility = View.VISIBLE
            binding.tvWishesUsed.visibility = View.GONE
            binding.tvWishesTotal.visibility = View.GONE
            binding.tvDash.visibility = View.GONE
            binding.tvWishesUsedTitle.visibility = View.GONE

        } else {
            binding.tvWishesUnlimited.visibility = View.GONE
            binding.tvWishesUsed.visibility = View.VISIBLE
            binding.tvWishesTotal.visibility = View.VISIBLE
            binding.tvDash.visibility = View.VISIBLE
            binding.tvWishesUsedTitle.visibility = View.VISIBLE


            // Both values are stored as strings, with AppConfig's counter and limit, turned into
            // strings, passed as the second argument.
            val wishesUsedValue = AppPrefs.getInstance().getString(
                "wishesUsed",
                AppConfig.callCounter.toString()
            )

            val wishesTotalValue = AppPrefs.getInstance().getString(
                "call_limit",
                AppConfig.callLimit.toString()
            )


            // The raw stored strings are shown as they are, so the labels match what is parsed
            // just below.
            binding.tvWishesUsed.text = wishesUsedValue
            binding.tvWishesTotal.text = wishesTotalValue


            val usedWishes = wishesUsedValue.toInt()
            val totalWishes = wishesTotalValue.toInt()

            // Integer division truncates toward zero. For example, 6 used of 10 gives 60, and 7 of
            // 30 gives 700 / 30 = 23.
            val progress = (usedWishes * 100) / totalWishes
            // The max is fixed at 100, so progress is a whole percentage, not a raw count.
            binding.sbWishes.max = 100
            binding.sbWishes.progress = progress

        }

        // The listener is attached in both branches, so the bar never reacts to dragging whichever
        // layout is shown.
        binding.sbWishes.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }

        loadTokenUsage()
        bindClickListeners()
    }

    private fun loadTokenUsage() {

        // When offline, it shows zero at once, opens the dialog and skips the fetch. AppPrefs and
        // pbLoading are not touched.
        if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
            binding.tvTotalToken.text = getString(R.string.str_token_used) + " 0"
            NetworkUtils.showNoInternetDialog(requireContext())
            return
        } else {
            // Without a valid id nothing happens, so tvTotalToken keeps whatever text the layout
            // gives it.
            val docId = AppPrefs.getInstance().getString("user_document_id")
            if (TextChecks.isValidString(docId)) {
                binding.pbLoading.visibility = View.VISIBLE
                FirestoreDatabase.getUser(docId) { data ->
                    // The screen may be left before the fetch ends; its views are gone then.
                    if (view == null) return@getUser
                    if (data != null) {
                        binding.pbLoading.visibility = View.GONE
                        // The field's value is shown through string concatenation and cached with
                        // its toString(), so any stored type prints as it is.
                        val totalToken = data["total_tokens"]
                        if (totalToken != null) {
                            binding.tvTotalToken.text = getString(R.string.str_token_used) + " " + totalToken
                            AppPrefs.getInstance().setString("totalToken", totalToken.toString())
                        } else {
                            binding.tvTotalToken.text = getString(R.string.str_token_used) + " " + 0
                            AppPrefs.getInstance().setString("totalToken", 0.toString())
                        }
                    } else {
                        binding.tvTotalToken.text = getString(R.string.str_token_used) + " 0"
                        binding.pbLoading.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.btnInfoScreen.setOnClickListener {
            // This leaves the profile screen for the navigation_info destination in the current
            // NavController graph.
            findNavController().navigate(R.id.navigation_info)
        }

        binding.cvWishes.setOnClickListener { v ->
            onWishesCardClick(v)
        }

        binding.lyPurchase.setOnClickListener { v ->
            onPurchaseClick(v)
        }

        binding.lyLanguage.setOnClickListener { v ->
            onLanguageClick(v)
        }

        binding.lyClearHistory.setOnClickListener { v ->
            onClearHistoryClick(v)
        }

        binding.lyHelp.setOnClickListener { v ->
            onHelpClick(v)
        }

        binding.lyRequestFeature.setOnClickListener { v ->
            onRequestFeatureClick(v)
        }
    }

    /**
     * cvWishes and lyPurchase both open the same purchase sheet.
     */
    private fun onWishesCardClick(view: View) {
        AppPurchase.openInAppPurchaseBottomFragment(requireActivity())
    }

    private fun onPurchaseClick(view: View) {
        AppPurchase.openInAppPurchaseBottomFragment(requireActivity())
    }

    private fun onLanguageClick(view: View) {
    }

    private fun onClearHistoryClick(view: View) {
    }

    private fun onHelpClick(view: View) {
    }

    private fun onRequestFeatureClick(view: View) {
    }

    // Swallows touches so the progress bar cannot be dragged by the user
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    private val viewModel: ProfileViewModel by viewModels()
}
