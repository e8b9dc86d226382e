/*
 * Reads and writes InterestImage as a JSON object with id, role, title, external_key and
 * sort_index. One int adapter serves both id and sort_index, and one string adapter serves role,
 * title and external_key. fromJson collects each field into a nullable local and builds the image
 * only once every key has been seen with a non-null value. toJson writes all five keys in a fixed
 * order.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterestImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InterestImage>() {
  /**
   * The position of each name here is the index selectName returns, so 3 means external_key and 4
   * means sort_index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "role", "title",
      "external_key", "sort_index")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "role")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("InterestImage").append(')')
    }

  override fun fromJson(reader: JsonReader): InterestImage {
    var id: Int? = null
    var role: String? = null
    var title: String? = null
    var externalKey: String? = null
    var sortIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Other keys return -1 and are skipped, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // Errors name both the property and the JSON key, as with externalKey and external_key.
        3 -> externalKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalKey",
            "external_key", reader)
        4 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
            "sort_index", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object lacking title passes the loop but throws missingProperty at this
    // point.
    return InterestImage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        externalKey = externalKey ?: throw Util.missingProperty("externalKey", "external_key",
            reader),
        sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InterestImage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("external_key")
    stringAdapter.toJson(writer, value.externalKey)
    writer.name("sort_index")
    intAdapter.toJson(writer, value.sortIndex)
    writer.endObject()
  }
}
