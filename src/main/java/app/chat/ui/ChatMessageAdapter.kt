/*
 * Feeds a RecyclerView with chat messages and splits them into two row types by role: messages
 * whose role equals "user" become sent bubbles, and all others become received bubbles.
 * setMessages replaces the list, drops canned starter prompts and arms a one-time typing
 * animation. The received holder uses that animation for the last row only. Both holders read the
 * adapter's list and animation state, and they attach copy and share actions to their text views.
 */
package app.chat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.SentMessageBinding
import app.binding.TypewriterMessageBinding
import app.util.FBAnalytics
import app.util.ShareHelper
import app.util.copyToClipboard
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.data.models.ChatPostBody

class ChatMessageAdapter : Adapter<ViewHolder>() {
    private var messages: ArrayList<ChatPostBody.Message> = ArrayList()
    /**
     * Set by setMessages and cleared once the last received row starts animating, so each list
     * update animates at most one row.
     */
    private var shouldAnimateLast = false
    /**
     * Index of the last row that got the animated reveal; -1 means none yet, so even index 0
     * qualifies on the first update.
     */
    private var lastAnimatedPosition = -1

    fun setMessages(items: List<ChatPostBody.Message>, context: Context) {
        this.messages = items as ArrayList<ChatPostBody.Message>
        // Filtering runs before the flag is set, so the animation targets the last message that
        // survives filtering.
        removeSuggestedQuestions(context)
        shouldAnimateLast = true
        notifyDataSetChanged()
    }
    fun removeSuggestedQuestions(context: Context) {
        // The strings come from the given Context, so the filter matches the text for the current
        // locale.
        val starters = listOf(
            context.getString(R.string.str_assist_today),
            context.getString(R.string.str_assist_helpful),
            context.getString(R.string.str_doctor_question_1),
            context.getString(R.string.str_doctor_question_2),
            context.getString(R.string.str_lawyer_question_1),
            context.getString(R.string.str_lawyer_question_2),
            context.getString(R.string.str_astrologer_question_1),
            context.getString(R.string.str_astrologer_question_2)
        )
        // Filter out messages containing any of the starters
        val filtered = messages.filterNot { msg ->
            starters.any { starter -> msg.content.contains(starter) }
        }

        // Matching is by substring regardless of role, so a user message that merely quotes one of
        // these starters is removed as well.
        messages = filtered as ArrayList<ChatPostBody.Message>
        for (message in filtered) {
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        val msg = messages[position]
        // The comparison is against "user"; any other value, including "USER" in capitals, gets
        // type 2 and renders as received.
        return if (msg.role == "USER".lowercase()) 1 else 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder class comes from onCreateViewHolder via getItemViewType, and that class
        // decides which bind runs.
        if (holder is SentViewHolder) {
            val message = messages[position]
            holder.bind(message, position)

        } else if (holder is ReceivedViewHolder) {
            val message = messages[position]
            holder.bind(message, position)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 1) {
            // User (sent)
            SentViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.list_item_chat_message_sent,
                    parent, false
                )
            )
        } else {
            // Other roles (received)
            ReceivedViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.list_item_chat_message_received,
                    parent, false
                )
            )
        }
    }


    inner class SentViewHolder(private val binding: SentMessageBinding) : ViewHolder(binding.root) {
        fun bind(
            message: ChatPostBody.Message, position: Int
        ) {
            binding.messageText.text = message.content
            // A long press logs an analytics event and copies the shown text.
            binding.messageText.setOnLongClickListener { v ->
                FBAnalytics.logEvent(
                    v.context,
                    "copy_chat_click"
                )
                v.context.copyToClipboard(binding.messageText.text.toString())
                // Returning true marks the long press as handled.
                true
            }
        }


    }

    inner class ReceivedViewHolder (private val binding: TypewriterMessageBinding) : ViewHolder(binding.root) {
        fun bind(
            message: ChatPostBody.Message,
            position: Int
        ) {
            // Animates only the newest row once per update: with 5 messages and
            // lastAnimatedPosition -1, row 4 animates and the field becomes 4, so a later rebind
            // of row 4 falls to the else branch; after an update to 6 messages, row 5 animates.
            if (position == messages.size - 1 && position > lastAnimatedPosition && shouldAnimateLast) {
                binding.typewriterText.text = ""
                binding.typewriterText.characterDelay = 50

                binding.typewriterText.animateText(message.content)

                lastAnimatedPosition = position
                shouldAnimateLast = false
            } else {
                // Any other bind, such as a rebind while scrolling, passes delay -1 instead of 50
                // and still routes the content through animateText.
                binding.typewriterText.characterDelay = -1
                binding.typewriterText.animateText(message.content)
            }
            binding.typewriterText.setOnLongClickListener { v ->
                FBAnalytics.logEvent(
                    v.context,
                    "copy_chat_click"
                )
                v.context.copyToClipboard(binding.typewriterText.text.toString())
                true
            }
            // A tap on the title copies the message text and is logged under the same event name
            // as the long press.
            binding.titleText.setOnClickListener { v ->
                FBAnalytics.logEvent(
                    v.context,
                    "copy_chat_click"
                )
                v.context.copyToClipboard(binding.typewriterText.text.toString())
            }
            // A tap on the subtitle shares the text through ShareHelper instead.
            binding.subtitleText.setOnClickListener { v ->
                FBAnalytics.logEvent(
                    v.context,
                    "share_chat_click"
                )
                ShareHelper.shareText(v.context, binding.typewriterText.text.toString())
            }
        }
    }

    companion object
}
