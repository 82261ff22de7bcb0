// Stand-in for the Groupie library, which no registry serves: only the members this app calls.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

open class GroupieViewHolder(val root: View) : RecyclerView.ViewHolder(root)

abstract class Item<VH : GroupieViewHolder> {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)
}

/** A list of items, each inflated from its own layout; a tap on a row goes to the click listener. */
class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<VH>>()
    private var onItemClickListener: OnItemClickListener? = null

    fun add(item: Item<out VH>) {
        @Suppress("UNCHECKED_CAST")
        items.add(item as Item<VH>)
        notifyItemInserted(items.lastIndex)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    /**
     * This always creates a plain GroupieViewHolder cast to VH. Groupie instead asks each item for
     * its holder through Item.createViewHolder, so an item's own holder subclass is never used
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        GroupieViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        item.bind(holder, position)
        holder.root.setOnClickListener { view -> onItemClickListener?.onItemClick(item, view) }
    }
}
