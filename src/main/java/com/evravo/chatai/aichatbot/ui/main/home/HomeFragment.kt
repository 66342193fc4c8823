/*
 * Shows a home list loaded by HomeViewModel and lets the user send typed text to a new
 * ChatActivity. fetchData asks the view model to load the list, observeData pushes each successful
 * non-null list into HomeAdapter, and adapter taps come back through setSearchText to fill the
 * input. Sending is gated by blank text and network availability. Unless ads are removed, a stored
 * usage count is also checked against a limit, and reaching it opens the purchase sheet instead of
 * the chat.
 */
package com.evravo.chatai.aichatbot.ui.main.home

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHomeBinding
import app.network.api.ApiResult
import app.util.AppConfig
import app.util.FBAnalytics
import app.util.NetworkUtils.NetworkHelper
import app.util.hideKeyboard
import app.util.showToast
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.home.viewmodels.HomeViewModel
import purchase.AppPurchase
import base.BaseFragment
import adapters.HomeAdapter

class HomeFragment : BaseFragment<HomeViewModel, FragmentHomeBinding>(), HomeAdapter.SearchListener {
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Lazy, so one instance is shared by setupViews and observeData; the fragment is passed in as
     * its SearchListener.
     */
    private val adapter by lazy { HomeAdapter(this@HomeFragment) }
    /**
     * Read only in setupViews, so it reflects the preference as of that call.
     */
    private var adRemoved : Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun getViewModel(): HomeViewModel {
        return homeViewModel
    }

    override fun fetchData() {
        super.fetchData()
        getViewModel().onGetHomeList(requireContext())
    }

    override fun observeData() {
        // Observing on viewLifecycleOwner stops updates once the view is destroyed; empty and
        // other results leave the current list unchanged.
        getViewModel().homeState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    result.value?.let {
                        adapter.submitList(it)
                    }
                }
                is ApiResult.EmptyResult -> {
                }
                else -> {
                }
            }
        }
    }

    override fun setupViews() {
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")

        FBAnalytics.logEvent(requireContext(), "home_page_visit")
        binding.lifecycleOwner = viewLifecycleOwner

        binding.rcvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@HomeFragment.adapter
        }

        binding.chatAskMe.fabSend.setOnClickListener {
            requireContext().hideKeyboard(it)
            // Blank includes whitespace-only input, which shows a toast and sends nothing.
            if (binding.chatAskMe.etMessage.text.toString().isBlank())
                requireContext().showToast(getString(R.string.str_message_enter_some_text))
            else {
                FBAnalytics.logEvent(requireContext(), "search_home_click")
                if (NetworkHelper.isNetworkAvailable(requireActivity())) {
                    if (adRemoved) {
                        openChat()
                    }else{
                        // Both values are stored as strings, with AppConfig values as defaults;
                        // toInt throws if a stored value isn't numeric. For example, count 3 and
                        // limit 3 open the purchase sheet, while count 2 opens the chat.
                        val callCount = AppPrefs.getInstance().getString("wishesUsed", AppConfig.callCounter.toString()).toInt()
                        val callLimit = AppPrefs.getInstance().getString("call_limit", AppConfig.callLimit.toString()).toInt()

                        if (callCount >= callLimit) {
                            AppPurchase.openInAppPurchaseBottomFragment(requireActivity())
                        } else {
                            openChat()
                        }
                    }

                } else {
                    NetworkHelper.showNoInternetDialog(requireContext())
                }
            }
        }
    }

    override fun setSearchText(data: String) {
        binding.chatAskMe.etMessage.setText(data)
        // Moves the cursor to the end of the inserted text.
        binding.chatAskMe.etMessage.setSelection(data.length)
    }

    private fun openChat() {
        val strData = binding.chatAskMe.etMessage.text.toString()
        Log.e("HomeScreenStrData", strData)
        val bundle = bundleOf().apply {
            putString("data", strData)
        }
        requireActivity().startActivityWithExtras(ChatActivity::class.java, bundle)
        // Cleared after launching, because the text was already copied into the bundle under the
        // key data.
        binding.chatAskMe.etMessage.setText("")
    }
}
