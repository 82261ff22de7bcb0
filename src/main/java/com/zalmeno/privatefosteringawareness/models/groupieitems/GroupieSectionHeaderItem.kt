/*
 * Groupie item that shows a title above a group of drawer rows.
 */
package com.zalmeno.privatefosteringawareness.models.groupieitems

import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zalmeno.privatefosteringawareness.R

class GroupieSectionHeaderItem(val title: String) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_section_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Writes the title each time the row is bound, so a reused view never keeps an old title.
        viewHolder.root.findViewById<TextView>(R.id.sectionTitle).text = title
    }
}
