/*
 * Small helpers for finding raw resources by name and reading them as text.
 */
package com.zalmeno.privatefosteringawareness.jsonutils

import android.content.Context
import android.content.res.Resources
import java.io.InputStream

object JsonUtil {

    /**
     * The id of the raw resource with this name, or 0 when there is none.
     */
    fun getRawResourceByName(name: String?, resources: Resources, context: Context?): Int {
        // With a null context the package name is null as well.
        return resources.getIdentifier(name, "raw", context?.packageName)
    }

    fun jsonFileToString(inputStream: InputStream): String {
        // use closes the stream even if reading fails.
        return inputStream.bufferedReader().use { it.readText() }
    }
}
