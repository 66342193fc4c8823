/*
 * Turns a fixed list of intro entries into pages. onCreateViewHolder inflates one
 * ListItemIntroBinding per holder, and onBindViewHolder fills that holder's icon, name and
 * description from the entry at its position. getItemCount keeps the page count equal to the list
 * size.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemIntroBinding
import model.IntroItem

/**
 * ViewPager2 adapter showing one list_item_intro page per IntroItem.
 */
class IntroPagerAdapter(
    private val context: Context,
    private val items: List<IntroItem>
) : RecyclerView.Adapter<IntroPagerAdapter.IntroViewHolder>() {

    class IntroViewHolder(val binding: ListItemIntroBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        /**
         * The inflater comes from the context stored at construction, not from parent.
         * attachToRoot is false because the RecyclerView attaches each page itself.
         */
        return IntroViewHolder(ListItemIntroBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        // The position always falls within items, since getItemCount reports items.size from the
        // same list.
        val item = items[position]
        holder.binding.imgIcon.setImageResource(item.imageRes)
        holder.binding.tvName.text = item.title
        holder.binding.tvDescription.text = item.description
    }

    override fun getItemCount(): Int = items.size
}
