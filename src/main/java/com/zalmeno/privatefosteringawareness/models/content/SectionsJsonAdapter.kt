/*
 * Converts between Sections and a JSON object with keys pages, color, icon and title. Unlike the
 * Page adapter, every key is required and must be non-null. fromJson stores each recognised value
 * and skips unknown keys. It throws JsonDataException naming the path if any value was null or
 * never appeared. The pages array goes through a List<Page> adapter from the same Moshi instance,
 * so each element is parsed by the Page adapter that Moshi resolves.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

internal class SectionsJsonAdapter(moshi: Moshi) : JsonAdapter<Sections>() {
    /**
     * Branch indexes 0 to 3 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pages", "color", "icon", "title")

    /**
     * Built with a parameterized List<Page> type because a raw List class would lose the element
     * type.
     */
    private val listOfPageAdapter: JsonAdapter<List<Page>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Page::class.java), emptySet(), "pages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "color")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Sections {
        var pages: List<Page>? = null
        var color: String? = null
        var icon: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list, and only JSON null is
                    // rejected.
                    pages = listOfPageAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pages' was null at ${reader.path}")
                }
                1 -> {
                    color = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'color' was null at ${reader.path}")
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in property order, so when both pages and title are missing the error reports
        // pages.
        return Sections(
                pages = pages ?: throw JsonDataException("Required property 'pages' missing at ${reader.path}"),
                color = color ?: throw JsonDataException("Required property 'color' missing at ${reader.path}"),
                icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Sections?) {
        // A null Sections is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pages")
        listOfPageAdapter.toJson(writer, value.pages)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Sections)"
}
