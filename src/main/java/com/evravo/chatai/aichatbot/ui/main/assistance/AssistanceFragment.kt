/*
 * Turns each of three buttons into a chat request with a fixed question from string resources.
 * setupViews reads the ad-removal flag once and wires the buttons. Each click handler loads its
 * question into the shared question field, rejects blank text, and calls askQuestion. askQuestion
 * checks the network first, then the flag, then a stored usage count against a stored limit.
 * Depending on the result, it opens the purchase sheet, the no-internet dialog or ChatActivity
 * with the question.
 */
package com.evravo.chatai.aichatbot.ui.main.assistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.assistance.viewmodels.AssistanceViewModel
import base.BaseFragment
import app.binding.FragmentAssistanceBinding
import app.util.AppConfig
import app.util.FBAnalytics
import app.util.NetworkUtils
import app.util.showToast
import app.util.startActivityWithExtras
import purchase.AppPurchase

class AssistanceFragment :
    BaseFragment<AssistanceViewModel, FragmentAssistanceBinding>() {
    private val viewModelDelegate by viewModels<AssistanceViewModel>()
    private var question = ""
    private var adRemoved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAssistanceBinding {
        return FragmentAssistanceBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // The flag is read only here, so a change while this view is alive has no effect until
        // setupViews runs again.
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        FBAnalytics.logEvent(requireContext(), "home_assistance_page_visit")
        binding.lifecycleOwner = viewLifecycleOwner
        binding.btnDoctor.setOnClickListener {
            onDoctorClicked(it)
        }
        binding.btnLawyer.setOnClickListener {
            onLawyerClicked(it)
        }
        binding.btnAstrologer.setOnClickListener {
            onAstrologerClicked(it)
        }

    }

    /**
     * Offline users get the dialog whatever their quota, because the network check comes first;
     * ad-removed users skip the quota check entirely.
     */
    private fun askQuestion(question: String) {
        FBAnalytics.logEvent(requireContext(), "assistance_home_click")
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            if (adRemoved) {
                openChat(question)
            } else {
                // Users without ad removal are limited to the configured number of calls
                if (AppPrefs.getInstance().getString("wishesUsed", AppConfig.callCounter.toString())
                        .toInt() >= AppPrefs.getInstance().getString("call_limit", AppConfig.callLimit.toString()).toInt()) {
                    // Both values are stored as strings and parsed, and missing keys fall back to
                    // AppConfig. For example, wishesUsed 3 and call_limit 3 opens the purchase
                    // sheet, while 2 opens the chat. A stored value that is not an integer makes
                    // toInt throw.
                    AppPurchase.openInAppPurchaseBottomFragment(requireActivity())
                } else {
                    openChat(question)
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(requireContext())
        }
    }

    /**
     * The question is passed under the key "data", and the host activity starts ChatActivity.
     */
    private fun openChat(question: String) {

        val bundle = bundleOf()
        bundle.putString("data", question)
        (requireActivity()).startActivityWithExtras(
            ChatActivity::class.java, bundle
        )
    }


    /**
     * Each handler overwrites question with its preset text; the toast shows only if that resource
     * resolves to empty or whitespace.
     */
    private fun onDoctorClicked(it: View?) {
        question = getString(R.string.str_doctor_question_1)
        if (question.isBlank()) {
            requireContext().showToast(getString(R.string.str_message_enter_some_text))
            return
        }

        askQuestion(question)

    }
    private fun onLawyerClicked(it: View?) {
        question = getString(R.string.str_lawyer_question_1)
        if (question.isBlank()) {
            requireContext().showToast(getString(R.string.str_message_enter_some_text))
            return
        }

        askQuestion(question)

    }
    private fun onAstrologerClicked(it: View?) {
        question = getString(R.string.str_astrologer_question_1)
        if (question.isBlank()) {
            requireContext().showToast(getString(R.string.str_message_enter_some_text))
            return
        }
        askQuestion(question)
    }

}
