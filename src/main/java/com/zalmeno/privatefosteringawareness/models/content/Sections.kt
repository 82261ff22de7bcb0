/*
 * Groups a list of pages with a color, icon and title, and every property is required.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sections(
        val pages: List<Page>,
        val color: String,
        val icon: String,
        val title: String
)
