/*
 * Displays a chat history in a RecyclerView, using a sent layout for messages whose sender_type is
 * "user" and a received layout for all others. setItems replaces the list, drops messages that
 * contain a starter question, and refreshes the whole view. Received messages go through
 * animateText, but only the newest one is typed out character by character, and only when setItems
 * was called with shouldAnimate true. lastPosition and shouldAnimate keep that from repeating on
 * later binds. Each bubble can be copied with a long press, and received bubbles also have copy
 * and share buttons; every one of these actions logs an analytics event.
 */
package ui.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import app.binding.ChatItemBinding
import databinding.ReceivedChatItemBinding
import app.util.FBAnalytics
import app.util.ShareHelper
import app.util.copyToClipboard

class ChatHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val MESSAGE_SENT = 1
        const val MESSAGE_RECEIVED = 2
    }

    private var items: ArrayList<HistoryData> = arrayListOf()
    /**
     * Index of the last message that was typed out; -1 means none yet, so the first bind of the
     * newest row can animate.
     */
    private var lastPosition = -1
    private var shouldAnimate = false

    /**
     * shouldAnimate only arms the typing effect once; ReceivedViewHolder clears it after the
     * newest message has animated.
     */
    fun setItems(newValue: List<HistoryData>, shouldAnimate: Boolean, context: Context) {
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        items = newValue as ArrayList<HistoryData>
        this.shouldAnimate = shouldAnimate
        filterItems(context)
        notifyDataSetChanged()
    }

    // Drops messages that contain one of the preset starter questions
    fun filterItems(context: Context) {
            val keywordsToCheck = listOf(
                context.getString(R.string.str_doctor_question_1),
                context.getString(R.string.str_lawyer_question_1),
                context.getString(R.string.str_astrologer_question_1)
            )
        // The match is a case-insensitive substring test, so a message that embeds the doctor
        // question in different capitals is also removed; a null message makes the !! throw.
        val filteredList = items.filterNot { item ->
            keywordsToCheck.any { keyword ->
                item.message!!.contains(keyword, ignoreCase = true)
            }
        }
        items = filteredList as ArrayList<HistoryData>
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The comparison is exact and case-sensitive, so any other value, including null, gets the
        // received layout.
        return if (items[position].sender_type == "user")
            MESSAGE_SENT
        else
            MESSAGE_RECEIVED
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SentViewHolder -> {
                val item = items[position]
                holder.bind(item, position)
            }

            is ReceivedViewHolder -> {
                val item = items[position]
                holder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every viewType other than MESSAGE_SENT inflates the received layout.
        return if (viewType == MESSAGE_SENT) {
            val view = DataBindingUtil.inflate<ChatItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_history_message_sent,
                parent,
                false
            )
            SentViewHolder(view)
        } else {
            val view =
                DataBindingUtil.inflate<ReceivedChatItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_history_message_received,
                    parent,
                    false
                )
            ReceivedViewHolder(view)
        }
    }

    inner class SentViewHolder(private val binding: ChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(message: HistoryData, position: Int) = with(binding) {
            messageSent.text = message.message

            // A long press copies whatever text the bubble currently shows; returning true
            // consumes the event.
            binding.messageSent.setOnLongClickListener {
                FBAnalytics.logEvent(it.context, "copy_history_click")
                it.context.copyToClipboard(binding.messageSent.text.toString())
                true
            }
        }
    }

    inner class ReceivedViewHolder(private val binding: ReceivedChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(message: HistoryData, position: Int) = with(binding) {
            // Type out only the newest message, and only once
            if (position == items.size - 1 && position > lastPosition && shouldAnimate) {
                // Clears any text left over from a recycled holder before the typing starts.
                binding.tvMessage.text = ""
                binding.tvMessage.characterDelay = 50
                binding.tvMessage.animateText(message.message)
                // Recording the position and clearing the flag stops a later rebind of the same
                // row, such as after scrolling, from typing it out again.
                lastPosition = position
                shouldAnimate = false
            } else {
                binding.tvMessage.characterDelay = -1
                binding.tvMessage.animateText(message.message)
            }

            // The long press and the copy icon copy the same text and log the same event name.
            binding.tvMessage.setOnLongClickListener {
                FBAnalytics.logEvent(it.context, "copy_history_click")
                it.context.copyToClipboard(binding.tvMessage.text.toString())
                true
            }

            ivCopy.setOnClickListener {
                FBAnalytics.logEvent(it.context, "copy_history_click")
                it.context.copyToClipboard(binding.tvMessage.text.toString())
            }
            // Shares the text currently in the view, which can still be partial while the typing
            // animation runs.
            ivShare.setOnClickListener {
                FBAnalytics.logEvent(it.context, "share_history_click")
                ShareHelper.shareText(it.context, tvMessage.text.toString())
            }
        }
    }

}
