/*
 * Pairs a file reference with a title, read from JSON by Moshi.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Locations(
    val file: String,
    val title: String
)
