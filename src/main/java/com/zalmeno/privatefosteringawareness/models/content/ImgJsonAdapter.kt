/*
 * Converts between Img and a JSON object whose only recognised key is "url". fromJson matches each
 * name against the options table and parses "url" with a Moshi String adapter. It skips every
 * other key along with its value, and fails if url is null or missing. toJson writes that one
 * field back.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class ImgJsonAdapter(moshi: Moshi) : JsonAdapter<Img>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Img {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, and a repeated "url" key simply
                    // overwrites the earlier value.
                    url = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no "url" key, as in {"alt":"x"}, the loop skips "alt", url stays null and this
        // throws.
        return Img(
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Img?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Img)"
}
