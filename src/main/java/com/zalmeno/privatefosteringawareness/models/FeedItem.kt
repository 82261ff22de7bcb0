package com.zalmeno.privatefosteringawareness.models

import com.zalmeno.privatefosteringawareness.models.content.Page

/**
 * One row of the drawer menu: icon is a drawable name, and page is what a WEB_VIEW or MAP row opens.
 */
data class FeedItem(
    val title: String,
    val icon: String,
    val type: TYPE,
    val page: Page?,
    val color: String
)
