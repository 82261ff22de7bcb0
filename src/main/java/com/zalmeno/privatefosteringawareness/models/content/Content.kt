/*
 * Holds one parsed content payload of seven required strings and a list of sections, with a
 * Moshi-generated JSON adapter.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val confidenceTestTitle: String,
    val moduleCode: String,
    val digitalTestIcon: String,
    val courseCode: String,
    val questions: String,
    val digitalTestTitle: String,
    val confidenceTestIcon: String,
    val sections: List<Sections>
)
