/*
 * Binds a fixed list of parsed feed items to alert rows. The stored listener is read when a row is
 * tapped, so it may be set before or after the list is shown.
 */
package com.zalmeno.privatefosteringawareness.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.rssnewsfeed.Item

/**
 * A row per feed item with its title and date; a tap hands the listener the item.
 */
class SafeGuardingAlertsAdapter(private val items: List<Item>) :
    RecyclerView.Adapter<SafeGuardingAlertsAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemClick; until then a tap does nothing.
     */
    private var onItemClick: ((Item) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnItemClick(listener: (Item) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.alertTitle).text = item.title
        // The date string is shown exactly as the feed gave it, without parsing.
        holder.itemView.findViewById<TextView>(R.id.alertDate).text = item.pubDate
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}
