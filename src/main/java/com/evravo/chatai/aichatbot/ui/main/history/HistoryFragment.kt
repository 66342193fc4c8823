/*
 * Shows this device's saved chat history, read from Firestore, in a vertical list where a tap
 * opens an entry and a swipe deletes it. loadHistory asks FirestoreDatabase for the chats keyed by
 * the stored device id. The list arrives back in onResult, which hides the spinner and passes the
 * list to showHistory. When offline, a no-connection dialog and the empty state are shown instead.
 * A tap opens the details screen with the entry passed as JSON. A confirmed swipe removes the
 * entry from the adapter and asks the ViewModel to delete it by chat room id.
 */
package com.evravo.chatai.aichatbot.ui.main.history

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentHistoryBinding
import app.util.FBAnalytics
import app.util.FirestoreDatabase
import app.util.NetworkUtils.NetworkHelper
import app.util.hideView
import app.util.showView
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import com.evravo.chatai.aichatbot.ui.main.history.viewmodels.HistoryViewModel
import com.google.gson.Gson
import ui.history.adapter.HistoryListAdapter

class HistoryFragment : HiltHistoryFragment<HistoryViewModel, FragmentHistoryBinding>(),
    FirestoreDatabase.FirestoreCallback,
    HistoryListAdapter.ItemCallback {
    protected val viewModel by viewModels<HistoryViewModel>()
    private var isAdRemoved = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Refetches every time the fragment resumes. Because setupViews also fetches, the first
        // display can start two requests, and each result rebuilds the list.
        loadHistory()
    }

    override fun setupViews() {
        isAdRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        FBAnalytics.logEvent(requireContext(), "home_history_page_visit")
        binding.lifecycleOwner = viewLifecycleOwner
        // The spinner stays visible until onResult or the offline branch of loadHistory hides it.
        binding.pbLoading.showView()
        binding.recyclerviewHistory.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerviewHistory.setHasFixedSize(true)
        setupSwipeToDelete()
        loadHistory()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater, container, false)
    }

    private fun loadHistory() {
        if (NetworkHelper.isNetworkAvailable(requireActivity())) {
            // History is stored per device, so the id saved under "device_id" picks whose chats
            // are fetched. The result comes back through onResult because this fragment is the
            // callback.
            val deviceId = AppPrefs.getInstance().getString("device_id")
            FirestoreDatabase.getChatList(deviceId, this)
        } else {
            // The offline notice is shown only once per fragment instance
            if (!offlineNoticeShown) {
                offlineNoticeShown = true
                binding.pbLoading.hideView()
                NetworkHelper.showNoInternetDialog(requireContext())
                // An empty list makes showHistory switch to the no-results text.
                showHistory(list = ArrayList())
            }
        }
    }

    private fun showHistory(list: List<HistoryData>) {
        if (list.size > 0) {
            binding.noResultFoundText.visibility = View.GONE
            binding.recyclerviewHistory.visibility = View.VISIBLE
            // A new adapter is built for every non-empty result. For that reason, the swipe
            // handler reads the current adapter from the RecyclerView instead of keeping one.
            val historyListAdapter = HistoryListAdapter(this, requireContext())
            binding.recyclerviewHistory.adapter = historyListAdapter
            historyListAdapter.setItems(list)
        } else {
            binding.recyclerviewHistory.visibility = View.GONE
            binding.noResultFoundText.visibility = View.VISIBLE
        }

    }

    override fun onItemClick(historyData: HistoryData) {
        val historyDetailsBundle = Bundle().apply {
            // The entry travels as a JSON string under "historyData". The receiving screen must
            // read that same key and parse it back into HistoryData.
            putString("historyData", Gson().toJson(historyData))
        }
        requireActivity().startActivityWithExtras(
            HistoryDetailsActivity::class.java,
            historyDetailsBundle
        )
    }

    override fun onResult(docList: List<HistoryData>) {
        // The tab may be left before the fetch ends; its views are gone then.
        if (view == null) return
        binding.pbLoading.hideView()
        showHistory(list = docList)
    }


    /**
     * This flag is never reset within an instance. After the first offline attempt, later offline
     * loads do nothing and the last shown list stays on screen.
     */
    private var offlineNoticeShown = false

    // Swiping an entry left asks for confirmation before deleting it
    private fun setupSwipeToDelete() {
        val swipeHandler =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The position and item are captured before the dialog opens, so the
                    // confirmation acts on the row that was swiped.
                    val position = viewHolder.adapterPosition
                    val adapter = binding.recyclerviewHistory.adapter as HistoryListAdapter
                    val itemToRemove = adapter.getItem(position)
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle("Delete Item")
                    builder.setMessage("Are you sure you want to delete this item?")

                    builder.setPositiveButton("Delete") { dialog, _ ->
                        adapter.removeItem(itemToRemove)
                        // The row leaves the list at once, and the delete request goes through the
                        // ViewModel keyed by chat_room_id. The local removal does not wait for
                        // that request.
                        viewModel.deleteChat(itemToRemove.chat_room_id)
                        // Deleting the last row swaps the list for the empty-state text.
                        if (adapter.itemCount == 0) {
                            showHistory(list = ArrayList())
                        }
                    }

                    builder.setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                        // A swiped row stays slid out of view, and rebinding it at the same
                        // position brings it back.
                        adapter.notifyItemChanged(position)
                    }
                    // Back or a tap outside the dialog brings the row back as Cancel does.
                    builder.setOnCancelListener { adapter.notifyItemChanged(position) }
                    val dialog = builder.create()
                    dialog.show()
                }
            }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recyclerviewHistory)
    }
}
