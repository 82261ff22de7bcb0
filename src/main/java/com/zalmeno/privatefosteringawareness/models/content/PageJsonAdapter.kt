/*
 * Converts between Page and a JSON object with keys icon, header, audio, title, url and content.
 * fromJson stores each recognised value in a local and skips unknown keys. It then fills every key
 * that never appeared from a default Page(), so missing keys are allowed. The five string fields
 * still reject an explicit null, while header accepts one. toJson writes the six fields back in
 * the same order.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
    /**
     * selectName returns the position in this list, so the when branches 0 to 5 in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "header", "audio", "title", "url", "content")

    /**
     * One String adapter serves all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(Header::class.java,
            emptySet(), "header")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Page {
        var icon: String? = null
        var header: Header? = null
        var audio: String? = null
        var title: String? = null
        var url: String? = null
        var content: String? = null
        // Separates a "header" key given as null from no "header" key at all, since null is a
        // legal parsed value and cannot mark absence by itself.
        var headerIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
                }
                1 -> {
                    header = nullableHeaderAdapter.fromJson(reader)
                    headerIsSet = true
                }
                2 -> {
                    audio = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'audio' was null at ${reader.path}")
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                }
                5 -> {
                    content = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'content' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults come from a Page built with no arguments. For example,
        // {"title":"A","header":null} gives title "A", a null header and every other string empty.
        val page = Page()
        return Page(
                icon = icon ?: page.icon,
                header = if (headerIsSet) header else page.header,
                audio = audio ?: page.audio,
                title = title ?: page.title,
                url = url ?: page.url,
                content = content ?: page.content
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Page?) {
        // A null Page is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("header")
        nullableHeaderAdapter.toJson(writer, value.header)
        writer.name("audio")
        stringAdapter.toJson(writer, value.audio)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Page)"
}
