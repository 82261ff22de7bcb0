/*
 * A course record parsed from JSON by Moshi, grouping its modules and content sections with
 * display styling.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.zalmeno.privatefosteringawareness.models.content.Sections
import com.squareup.moshi.JsonClass

/**
 * The generated adapter leaves sections empty when the JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class Courses(
    val code: String,
    val name: String,
    val accentColor: String,
    val icon: String,
    val modules: List<Modules>,
    val sections: List<Sections> = emptyList()
)
