/*
 * Groupie item for a feed-menu row that reuses the shared item_menu_row binding.
 */
package com.zalmeno.privatefosteringawareness.models.groupieitems

import android.graphics.Color
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.FeedItem

/**
 * A drawer row: the feed item's icon (a drawable name) and its title in the item's colour.
 */
class GroupieContentItem(val feedItem: FeedItem, val divider: Boolean = true) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_menu_row

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // parseColor throws IllegalArgumentException on a malformed colour such as "blue1";
        // "#1A2B3C" parses.
        bindMenuRow(viewHolder, feedItem.title, feedItem.icon, Color.parseColor(feedItem.color), divider)
    }
}
