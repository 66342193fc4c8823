/*
 * Shows a list of categories where each row carries a nested RecyclerView of that category's
 * entries. submitList drives the outer list through DIFF, and onBindViewHolder builds a fresh
 * ItemAdapter from the row's category for its inner list. One ItemClickListener, passed in at
 * construction, is shared by every inner adapter. Every tap in any row therefore reaches the same
 * callback, together with the category it came from.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryItemBinding
import app.binding.CategoryListBinding
import com.evravo.chatai.aichatbot.ui.main.category.model.CategoryDataModel

/**
 * Lists the categories (list_item_category): a name with its items (list_item_category_item).
 * Tapping an item hands it and its category to the ItemClickListener.
 */
class CategoryAdapter(private val listener: ItemClickListener) :
    ListAdapter<CategoryDataModel, CategoryAdapter.CategoryViewHolder>(DIFF) {

    interface ItemClickListener {
        fun onItemClick(category: CategoryDataModel, item: CategoryDataModel.Item)
    }

    class CategoryViewHolder(val binding: CategoryListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(CategoryListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.binding.categoryName.tvName.text = category.title
        // Building a new ItemAdapter on each bind keeps a recycled row from showing the previous
        // category's entries. The whole inner list is redrawn whenever the outer row is rebound.
        holder.binding.rcvItems.adapter = ItemAdapter(category, listener)
    }

    private class ItemAdapter(
        private val category: CategoryDataModel,
        private val listener: ItemClickListener
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        class ItemViewHolder(val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // This lookup and getItemCount both read category.dataList, so position always stays
            // within the list the inner RecyclerView was told about.
            val item = category.dataList[position]
            holder.binding.ivLogo.setImageResource(item.icon)
            holder.binding.tvTitle.text = item.title
            holder.binding.tvDescription.text = item.description
            // The lambda captures this bind's category and item, so a recycled holder reports
            // whichever pair was bound to it last.
            holder.binding.root.setOnClickListener { listener.onItemClick(category, item) }
        }

        override fun getItemCount(): Int = category.dataList.size
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CategoryDataModel>() {
            // Rows are matched by id, so two categories with equal ids count as one row. If their
            // contents differ by equals, that row is rebound, which replaces its inner adapter.
            override fun areItemsTheSame(oldItem: CategoryDataModel, newItem: CategoryDataModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CategoryDataModel, newItem: CategoryDataModel) = oldItem == newItem
        }
    }
}
