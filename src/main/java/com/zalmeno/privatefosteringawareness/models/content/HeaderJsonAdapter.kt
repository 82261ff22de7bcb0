/*
 * Converts Header to and from JSON with Moshi, handing the img object to Img's adapter and
 * videoUrl to a nullable string adapter. videoUrl may be absent or JSON null, and both give a null
 * property. A missing or null img makes decoding fail.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeaderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Header>() {
  private val options: JsonReader.Options = JsonReader.Options.of("img", "videoUrl")

  private val imgAdapter: JsonAdapter<Img> = moshi.adapter(Img::class.java, emptySet(), "img")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoUrl")

  override fun fromJson(reader: JsonReader): Header? {
    var img: Img? = null
    var videoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> img = imgAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'img' was null at ${reader.path}")
        // There is no null check here, so JSON null and an omitted key both leave videoUrl null.
        1 -> videoUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // img is checked only after endObject, so a missing img reports the reader's path after the
    // object has closed.
    return Header(
        img = img ?: throw JsonDataException("Required property 'img' missing at ${reader.path}"),
        videoUrl = videoUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: Header?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("img")
    imgAdapter.toJson(writer, value.img)
    // When videoUrl is null, the writer's serializeNulls setting decides whether the key appears
    // in the output at all.
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Header").append(')') }
}
