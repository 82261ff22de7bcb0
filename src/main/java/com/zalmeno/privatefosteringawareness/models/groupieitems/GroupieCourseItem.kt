/*
 * Groupie item for a course row, together with bindMenuRow, which both row items share. Each item
 * supplies title, icon name, parsed colour and divider flag, and bindMenuRow writes them into the
 * same layout.
 */
package com.zalmeno.privatefosteringawareness.models.groupieitems

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.app.Courses

/**
 * A course's drawer row: its icon and its name in the course's accent colour.
 */
class GroupieCourseItem(val courseItem: Courses, val divider: Boolean) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_menu_row

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // accentColor must be a colour string that parseColor accepts, or binding throws.
        bindMenuRow(viewHolder, courseItem.name, courseItem.icon, Color.parseColor(courseItem.accentColor), divider)
    }
}

/**
 * Fills an item_menu_row: icon is a drawable name, and the divider shows only where asked for.
 */
internal fun bindMenuRow(viewHolder: GroupieViewHolder, title: String, icon: String, color: Int, divider: Boolean) {
    val root = viewHolder.root
    root.findViewById<TextView>(R.id.rowTitle).apply {
        text = title
        setTextColor(color)
    }
    root.findViewById<ImageView>(R.id.rowIcon)
        .setImageResource(root.resources.getIdentifier(icon, "drawable", root.context.packageName))
    // GONE also removes the divider's space, so rows without one are shorter.
    root.findViewById<View>(R.id.rowDivider).visibility = if (divider) View.VISIBLE else View.GONE
}
