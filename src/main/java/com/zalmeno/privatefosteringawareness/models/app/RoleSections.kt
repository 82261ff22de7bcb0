package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonClass

/**
 * Names the raw JSON file that holds the section's content.
 */
@JsonClass(generateAdapter = true)
data class RoleSections(
    val file: String
)
