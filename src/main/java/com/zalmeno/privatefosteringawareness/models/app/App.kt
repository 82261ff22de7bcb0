package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonClass

/**
 * The app's course menu, read from the raw resource "app".
 */
@JsonClass(generateAdapter = true)
data class App(
    val courses: List<Courses>
)
