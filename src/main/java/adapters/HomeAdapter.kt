/*
 * Shows question-template groups as titled rows, each row holding a nested list of question
 * strings. The outer list is fed by submitList and compared with DIFF, and every bind builds a new
 * QuestionAdapter over the row's items. The same SearchListener is handed to each inner adapter,
 * so a tap in any row ends in one setSearchText call carrying the tapped question's text.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCategoryListBinding
import app.binding.ItemTextBinding
import com.evravo.chatai.aichatbot.ui.main.home.model.HomeData

/**
 * Lists the question-template categories (list_item_home): a title with its questions
 * (list_item_question). Tapping a question hands its text to the SearchListener.
 */
class HomeAdapter(private val listener: SearchListener) :
    ListAdapter<HomeData, HomeAdapter.HomeViewHolder>(DIFF) {

    interface SearchListener {
        fun setSearchText(data: String)
    }

    class HomeViewHolder(val binding: ItemCategoryListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        return HomeViewHolder(ItemCategoryListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvTitle.text = item.title
        // A fresh QuestionAdapter per bind means a recycled row never keeps the questions of the
        // group it showed before.
        holder.binding.rcvQuestions.adapter = QuestionAdapter(item.items, listener)
    }

    private class QuestionAdapter(
        private val questions: List<String>,
        private val listener: SearchListener
    ) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

        class QuestionViewHolder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            return QuestionViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
            // Bounds match getItemCount, which counts the same questions list.
            val question = questions[position]
            holder.binding.tvItem.text = question
            // The listener is set on tvItem rather than the holder's root, so only taps on the
            // text itself fire it. It captures the question bound here.
            holder.binding.tvItem.setOnClickListener { listener.setSearchText(question) }
        }

        override fun getItemCount(): Int = questions.size
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<HomeData>() {
            // Groups are matched by title alone: two entries with the same title count as one row.
            // areContentsTheSame then decides by equals whether that row must be rebound.
            override fun areItemsTheSame(oldItem: HomeData, newItem: HomeData) = oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: HomeData, newItem: HomeData) = oldItem == newItem
        }
    }
}
