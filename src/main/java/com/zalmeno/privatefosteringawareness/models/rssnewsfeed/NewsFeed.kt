/*
 * Maps an RSS document onto SimpleXML objects: rss holds channel, and channel holds items.
 * Non-strict roots skip unknown elements, and optional fields stay null when absent.
 */
package com.zalmeno.privatefosteringawareness.models.rssnewsfeed

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * An RSS 2.0 document: the rss element and its one channel. Elements this app does not read are
 * skipped.
 */
@Root(name = "rss", strict = false)
class NewsFeed {
    /**
     * "field:" puts the annotation on the backing field, where SimpleXML reads it.
     */
    @field:Element(name = "channel")
    var channel: Channel? = null
}

@Root(name = "channel", strict = false)
class Channel {
    /**
     * inline means the item elements sit directly in channel with no wrapper. Without any item,
     * the list stays null.
     */
    @field:ElementList(entry = "item", inline = true, required = false)
    var items: List<Item>? = null
}

@Root(name = "item", strict = false)
class Item {
    /**
     * Each item field is optional and stays null when its element is absent.
     */
    @field:Element(name = "title", required = false)
    var title: String? = null

    @field:Element(name = "link", required = false)
    var link: String? = null

    @field:Element(name = "pubDate", required = false)
    var pubDate: String? = null
}
