/*
 * Reads and writes RoleSections, whose single field names a raw JSON file. fromJson walks the
 * object keeping "file" in a nullable local and checks it after endObject. Unknown keys are
 * skipped.
 */
package com.zalmeno.privatefosteringawareness.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Maps RoleSections to a JSON object with a single "file" field, which is required and non-null.
 */
internal class RoleSectionsJsonAdapter(moshi: Moshi) : JsonAdapter<RoleSections>() {
    /**
     * "file" is selectName index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "file")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RoleSections {
        var file: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value fails here at its own path, for example
                    // "$.modules[0].roleSections[1].file".
                    file = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'file' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fails when the object had no "file" key at all.
        return RoleSections(
                file = file ?: throw JsonDataException("Required property 'file' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RoleSections?) {
        // Null is refused; nullSafe() handles nulls instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, value.file)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RoleSections)"
}
