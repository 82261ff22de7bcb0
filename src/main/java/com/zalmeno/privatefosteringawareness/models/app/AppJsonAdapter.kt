/*
 * Reads and writes App with Moshi's streaming API. fromJson collects fields into locals while
 * walking the object, and validates them only after endObject. This lets a JSON null and an absent
 * key fail with different messages.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Maps App to a JSON object whose "courses" array is required and non-null.
 */
internal class AppJsonAdapter(moshi: Moshi) : JsonAdapter<App>() {
    /**
     * Index 0 in selectName is "courses".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("courses")

    /**
     * The list adapter comes from Moshi, which delegates each element to the Courses adapter.
     */
    private val listOfCoursesAdapter: JsonAdapter<List<Courses>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Courses::class.java), emptySet(), "courses")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): App {
        var courses: List<Courses>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here, at the path of the value.
                    courses = listOfCoursesAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'courses' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // Skipping keeps unknown keys from breaking the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is caught only here, after the whole object has been read.
        return App(
                courses = courses ?: throw JsonDataException("Required property 'courses' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: App?) {
        // A null App is rejected; nullSafe() handles nulls instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courses")
        listOfCoursesAdapter.toJson(writer, value.courses)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(App)"
}
