/*
 * Feeds a RecyclerView from a fixed page list plus one leading header row. Adapter positions are
 * shifted by one against the list, and the click listener is stored in a field that rows read when
 * tapped. A listener set after binding still takes effect.
 */
package com.zalmeno.privatefosteringawareness.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.content.Page

/**
 * The section's title on top, then a row per page; a tap on a page row hands the listener all the
 * pages and the tapped page's position among them.
 */
class CourseItemsAdapter(private val pages: List<Page>, private val title: String) :
    RecyclerView.Adapter<CourseItemsAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClick runs; taps before then do nothing.
     */
    private var onItemClick: ((List<Page>, Int) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnItemClick(listener: (List<Page>, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * One more than the pages, for the header at position 0; an empty list still shows the title.
     */
    override fun getItemCount() = pages.size + 1

    /**
     * The view type is the layout id itself, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) R.layout.item_section_header else R.layout.item_menu_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.sectionTitle).text = title
            return
        }
        // Position 1 is pages[0], since the header takes position 0.
        val page = pages[position - 1]
        view.findViewById<TextView>(R.id.rowTitle).text = page.title
        // A drawable name with no resource gives id 0, which leaves the row without an image.
        view.findViewById<ImageView>(R.id.rowIcon)
            .setImageResource(view.resources.getIdentifier(page.icon, "drawable", view.context.packageName))
        // Passes the list index, not the adapter position: a tap on position 3 reports index 2.
        view.setOnClickListener { onItemClick?.invoke(pages, position - 1) }
    }
}
