/*
 * Converts Content to and from JSON objects with Moshi, reading keys in any order and writing them
 * in one fixed order. fromJson stores each known key in a nullable local and skips unknown keys.
 * Only after the object closes does it check that every property arrived, so an explicit null and
 * a missing key fail with different messages. toJson writes all eight names, sending strings to
 * one shared adapter and sections to a list adapter from the same Moshi instance.
 */
package com.zalmeno.privatefosteringawareness.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Content>() {
  /**
   * Each name's position here is the index selectName returns and the when in fromJson branches
   * on. Reordering these strings without renumbering those branches would assign values to the
   * wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("confidenceTestTitle",
      "moduleCode", "digitalTestIcon", "courseCode", "questions", "digitalTestTitle",
      "confidenceTestIcon", "sections")

  /**
   * This one adapter decodes and encodes all seven String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "confidenceTestTitle")

  /**
   * Built from a parameterized List<Sections> type so that Moshi knows the element type and picks
   * the Sections adapter for each array entry.
   */
  private val listOfSectionsAdapter: JsonAdapter<List<Sections>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Sections::class.java), emptySet(),
      "sections")

  override fun fromJson(reader: JsonReader): Content? {
    var confidenceTestTitle: String? = null
    var moduleCode: String? = null
    var digitalTestIcon: String? = null
    var courseCode: String? = null
    var questions: String? = null
    var digitalTestTitle: String? = null
    var confidenceTestIcon: String? = null
    var sections: List<Sections>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index in options, or -1 for any other name. For example,
      // {"moduleCode":"M1","extra":5} sets moduleCode through branch 1 and discards extra through
      // -1.
      when (reader.selectName(options)) {
        // A key that is present with JSON null fails at once. A repeated key overwrites the
        // earlier value, so the last occurrence wins.
        0 -> confidenceTestTitle = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'confidenceTestTitle' was null at ${reader.path}")
        1 -> moduleCode = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'moduleCode' was null at ${reader.path}")
        2 -> digitalTestIcon = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'digitalTestIcon' was null at ${reader.path}")
        3 -> courseCode = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'courseCode' was null at ${reader.path}")
        4 -> questions = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'questions' was null at ${reader.path}")
        5 -> digitalTestTitle = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'digitalTestTitle' was null at ${reader.path}")
        6 -> confidenceTestIcon = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'confidenceTestIcon' was null at ${reader.path}")
        7 -> sections = listOfSectionsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'sections' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after the whole object is read. When several are
    // absent, the first one in this argument order is the one reported.
    return Content(
        confidenceTestTitle = confidenceTestTitle ?: throw
            JsonDataException("Required property 'confidenceTestTitle' missing at ${reader.path}"),
        moduleCode = moduleCode ?: throw
            JsonDataException("Required property 'moduleCode' missing at ${reader.path}"),
        digitalTestIcon = digitalTestIcon ?: throw
            JsonDataException("Required property 'digitalTestIcon' missing at ${reader.path}"),
        courseCode = courseCode ?: throw
            JsonDataException("Required property 'courseCode' missing at ${reader.path}"),
        questions = questions ?: throw
            JsonDataException("Required property 'questions' missing at ${reader.path}"),
        digitalTestTitle = digitalTestTitle ?: throw
            JsonDataException("Required property 'digitalTestTitle' missing at ${reader.path}"),
        confidenceTestIcon = confidenceTestIcon ?: throw
            JsonDataException("Required property 'confidenceTestIcon' missing at ${reader.path}"),
        sections = sections ?: throw
            JsonDataException("Required property 'sections' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Content?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, with sections last as a JSON array.
    writer.beginObject()
    writer.name("confidenceTestTitle")
    stringAdapter.toJson(writer, value.confidenceTestTitle)
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value.moduleCode)
    writer.name("digitalTestIcon")
    stringAdapter.toJson(writer, value.digitalTestIcon)
    writer.name("courseCode")
    stringAdapter.toJson(writer, value.courseCode)
    writer.name("questions")
    stringAdapter.toJson(writer, value.questions)
    writer.name("digitalTestTitle")
    stringAdapter.toJson(writer, value.digitalTestTitle)
    writer.name("confidenceTestIcon")
    stringAdapter.toJson(writer, value.confidenceTestIcon)
    writer.name("sections")
    listOfSectionsAdapter.toJson(writer, value.sections)
    writer.endObject()
  }

  /**
   * 44 is only the builder's starting capacity; the text produced is
   * GeneratedJsonAdapter(Content).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Content").append(')') }
}
