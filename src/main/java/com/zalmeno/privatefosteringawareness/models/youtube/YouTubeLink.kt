/*
 * Holds one string code as an immutable value with data-class equality.
 */
package com.zalmeno.privatefosteringawareness.models.youtube

data class YouTubeLink(
    val code: String
)
