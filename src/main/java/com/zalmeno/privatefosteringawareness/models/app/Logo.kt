/*
 * A logo's URL and height, both kept as strings from JSON.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Logo(
    val url: String,
    val height: String
)
