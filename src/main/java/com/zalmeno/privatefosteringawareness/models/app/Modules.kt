/*
 * A course module read from JSON, with its code, name and role sections.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Modules(
    val code: String,
    val name: String,
    val roleSections: List<RoleSections>
)
