/*
 * Reads App and Page JSON with a Moshi instance built with no added factories. It checks nested
 * parsing, default values for absent keys, and the exact JsonDataException messages with their
 * JSON paths.
 */
package com.zalmeno.privatefosteringawareness

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.zalmeno.privatefosteringawareness.models.app.App
import com.zalmeno.privatefosteringawareness.models.content.Page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Wraps one course around the given modules text. The course argument is inserted before
     * "modules", so it must end with a comma, as the sections case does.
     */
    private fun app(module: String, course: String = "") = """{"courses": [{"code": "C", "name": "N",
        "accentColor": "#000000", "icon": "i", $course "modules": [$module]}]}"""

    private fun failure(json: String) =
        assertThrows(JsonDataException::class.java) { moshi.adapter(App::class.java).fromJson(json) }.message

    @Test
    fun appReadsCoursesModulesAndRoleSectionsAndCoursesDefaultToNoSections() {
        val course = moshi.adapter(App::class.java)
            .fromJson(app("""{"code": "M", "name": "MN", "roleSections": [{"file": "f.json"}]}"""))!!.courses.single()

        assertEquals("f.json", course.modules.single().roleSections.single().file)
        // A course whose JSON has no sections key is read with an empty list.
        assertEquals(emptyList<Any>(), course.sections)
    }

    // A missing key is told once its object is read, at the path that follows it.
    @Test
    fun missingOrNullRequiredKeysFailWithTheirPath() {
        // The only module sits at index 0, yet the path reports modules[1].
        assertEquals("Required property 'roleSections' missing at $.courses[0].modules[1]",
            failure(app("""{"code": "M", "name": "MN"}""")))
        // A key present with null is reported at the key itself, not at the object after it.
        assertEquals("Non-null value 'file' was null at $.courses[0].modules[0].roleSections[0].file",
            failure(app("""{"code": "M", "name": "MN", "roleSections": [{"file": null}]}""")))
        assertEquals("Required property 'color' missing at $.courses[0].sections[1]",
            failure(app("", """"sections": [{"pages": [], "icon": "i", "title": "T"}],""")))
    }

    @Test
    fun absentPageKeysTakePageDefaults() {
        // The unknown key is skipped rather than rejected.
        val page = moshi.adapter(Page::class.java).fromJson("""{"title": "A", "unknown": [1]}""")!!

        assertEquals("A", page.title)
        // Absent string keys default to the empty string, while header defaults to null.
        assertEquals(listOf("", "", "", ""), listOf(page.icon, page.audio, page.url, page.content))
        assertNull(page.header)
    }
}
