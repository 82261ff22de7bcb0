/*
 * Reads and writes Courses, a course menu entry, with Moshi's streaming API. While walking the
 * object, every key is kept in a nullable local. The five required ones are checked after
 * endObject, and sections is applied only if present, so the data class default stays in force
 * otherwise. Unknown keys are skipped, and toJson always writes all six keys.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalmeno.privatefosteringawareness.models.content.Sections
import java.io.IOException

/**
 * Every Courses key but "sections" is required and must not be null; an absent "sections" takes
 * the default of Courses' constructor.
 */
internal class CoursesJsonAdapter(moshi: Moshi) : JsonAdapter<Courses>() {
    /**
     * The order here gives the indexes 0 to 5 used in fromJson, so they must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "accentColor", "icon", "modules", "sections")

    /**
     * One String adapter serves code, name, accentColor and icon; "code" is only the name used in
     * error paths.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * Moshi supplies this list adapter, which hands each element to the Modules adapter.
     */
    private val listOfModulesAdapter: JsonAdapter<List<Modules>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Modules::class.java), emptySet(), "modules")

    private val listOfSectionsAdapter: JsonAdapter<List<Sections>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Sections::class.java), emptySet(), "sections")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Courses {
        var code: String? = null
        var name: String? = null
        var accentColor: String? = null
        var icon: String? = null
        var modules: List<Modules>? = null
        // Null here means the key never appeared, since an explicit null throws when it is read.
        var sections: List<Sections>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value fails at once with its own path, for example
                    // "$.courses[0].code".
                    code = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    accentColor = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'accentColor' was null at ${reader.path}")
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
                }
                4 -> {
                    modules = listOfModulesAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'modules' was null at ${reader.path}")
                }
                5 -> {
                    sections = listOfSectionsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sections' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // Skips keys that are not in options, so extra JSON fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // sections is left out so that the constructor's default is used. Each missing required
        // key throws, and the first one checked wins.
        val courses = Courses(
                code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                accentColor = accentColor ?: throw JsonDataException("Required property 'accentColor' missing at ${reader.path}"),
                icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
                modules = modules ?: throw JsonDataException("Required property 'modules' missing at ${reader.path}")
        )
        // copy is needed because sections can't be passed conditionally to the constructor while
        // keeping its default.
        return if (sections == null) courses else courses.copy(sections = sections)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Courses?) {
        // Nulls are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("accentColor")
        stringAdapter.toJson(writer, value.accentColor)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("modules")
        listOfModulesAdapter.toJson(writer, value.modules)
        // sections is always written, so parsing the output again gives the same object.
        writer.name("sections")
        listOfSectionsAdapter.toJson(writer, value.sections)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Courses)"
}
