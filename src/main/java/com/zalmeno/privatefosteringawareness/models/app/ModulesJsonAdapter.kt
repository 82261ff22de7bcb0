/*
 * Reads and writes Modules, a course module, with Moshi's streaming API. Fields are gathered into
 * nullable locals as the object is read, then each is required after endObject. Unknown keys are
 * skipped, so the parse tolerates extra JSON.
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
 * Every Modules key is required and must not be null; "roleSections" may be an empty array.
 */
internal class ModulesJsonAdapter(moshi: Moshi) : JsonAdapter<Modules>() {
    /**
     * The position of each name is the index matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "roleSections")

    /**
     * Shared by code and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * Moshi builds the list adapter, which uses the RoleSections adapter for each element.
     */
    private val listOfRoleSectionsAdapter: JsonAdapter<List<RoleSections>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RoleSections::class.java), emptySet(), "roleSections")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Modules {
        var code: String? = null
        var name: String? = null
        var roleSections: List<RoleSections>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once, before the object is finished.
                    code = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    // An empty array passes the null check, giving an empty list.
                    roleSections = listOfRoleSectionsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'roleSections' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks come only after endObject, so any missing key throws at the object's
        // path.
        return Modules(
                code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                roleSections = roleSections ?: throw JsonDataException("Required property 'roleSections' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Modules?) {
        // Null input is refused; nullSafe() wraps the adapter for that.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("roleSections")
        // Every key is always written.
        listOfRoleSectionsAdapter.toJson(writer, value.roleSections)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Modules)"
}
