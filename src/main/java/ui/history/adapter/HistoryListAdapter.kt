/*
 * Lists saved chat history entries, each with its message and formatted date, and reports taps to
 * the ItemCallback passed in the constructor. getItemViewType returns VIEW_TYPE_ITEM for every
 * position, and onCreateViewHolder turns that into DetailViewHolder rows; both holder kinds
 * inflate the same list_item_history layout. setItems and removeItem change the list and send
 * matching range notifications instead of a full refresh.
 */
package ui.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import databinding.ItemHistoryBinding
import app.util.FirestoreDatabase

class HistoryListAdapter(private val adapterCallback: ItemCallback, private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<HistoryData> = mutableListOf()

    /**
     * The host implements this to react when a row is tapped; it receives that row's entry.
     */
    interface ItemCallback {
        fun onItemClick(data: HistoryData)
    }

    companion object {
        const val VIEW_TYPE_ITEM = 1
    }

    fun getItem(position: Int): HistoryData {
        return items[position]
    }

    /**
     * The entry is found with equals, so the first equal entry is removed; passing null or an
     * entry that isn't in the list changes nothing.
     */
    fun removeItem(thisData: HistoryData?) {
        val position = items.indexOf(thisData)
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // When at most one row is left, the remaining range is rebound; for example, removing
            // one of two entries refreshes position 0.
            if (itemCount <= 1) {
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }

    fun setItems(newValue: List<HistoryData>) {
        // The old rows are reported as removed before the list is cleared, and newValue is then
        // reported as inserted at 0; replacing 3 entries with 5 sends a removal of 3 rows and then
        // an insert of 5.
        if (items.size > 0) {
            notifyItemRangeRemoved(0, items.size)
            items.clear()
            items = mutableListOf()
        }
        // The entries of newValue are copied into the adapter's own list, so later changes to the
        // caller's list are not seen here.
        items.addAll(newValue)
        notifyItemRangeInserted(0, newValue.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DetailViewHolder -> {
                val item = items[position]
                holder.bind(item, position)
            }

            is SimpleViewHolder -> {
                val item = items[position]
                holder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val view =
                DataBindingUtil.inflate<ItemHistoryBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_history,
                    parent,
                    false
                )
            DetailViewHolder(view)
        } else {
            val view =
                DataBindingUtil.inflate<ItemHistoryBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_history,
                    parent,
                    false
                )
            SimpleViewHolder(view)
        }
    }

    inner class SimpleViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(historyData: HistoryData, position: Int) = with(binding) {

            binding.clickArea.setOnClickListener {
                adapterCallback.onItemClick(historyData)
            }
        }
    }


    inner class DetailViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(historyData: HistoryData, position: Int) = with(binding) {

            // date must be non-null or the !! throws; the result of toDate is turned into display
            // text by FirestoreDatabase.formatDate.
            val date = historyData.date!!.toDate()
            val dateString = FirestoreDatabase.formatDate(date)

            binding.tvMessage.text = historyData.message
            binding.tvDate.text = dateString

            // The listener captures this bind's entry, so rebinding a recycled holder replaces it
            // with the new row's data.
            binding.clickArea.setOnClickListener {
                adapterCallback.onItemClick(historyData)
            }
        }
    }
}
