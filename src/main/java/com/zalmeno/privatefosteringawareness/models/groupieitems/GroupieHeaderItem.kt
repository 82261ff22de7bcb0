/*
 * Groupie item that only inflates the drawer header layout.
 */
package com.zalmeno.privatefosteringawareness.models.groupieitems

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zalmeno.privatefosteringawareness.R

/**
 * The drawer's header; its layout holds everything it shows.
 */
class GroupieHeaderItem : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_menu_header

    /**
     * Nothing to bind; the layout's content is fixed.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
