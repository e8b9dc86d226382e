/*
 * Reads and writes ContentRatingLock attributes as a JSON object with snake_case keys "from_title"
 * and "until_title", mapped to fromTitle and untilTitle. A single String adapter from Moshi serves
 * both fields, for reading and for writing. Both strings are required. An explicit null throws
 * unexpectedNull at once, and an absent key throws missingProperty when the object is closed.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_ContentRatingLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.ContentRatingLock.Attributes>() {
  /**
   * Index 0 is "from_title" and index 1 is "until_title". Matching is exact, so an input key
   * "fromTitle" counts as unknown and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from_title", "until_title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fromTitle")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingLock.Attributes)"

  override
      fun fromJson(reader: JsonReader): Target.Lock.ContentRatingLock.Attributes {
    var fromTitle: String? = null
    var untilTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> fromTitle = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fromTitle", "from_title", reader)
        1 -> untilTitle = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("untilTitle", "until_title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty string passes these checks; only a null or absent value is rejected.
    return Target.Lock.ContentRatingLock.Attributes(
        fromTitle = fromTitle ?: throw Util.missingProperty("fromTitle", "from_title", reader),
        untilTitle = untilTitle ?: throw Util.missingProperty("untilTitle", "until_title", reader)
    )
  }

  /**
   * Writes both keys every time, from_title first, whatever order they had when read.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.ContentRatingLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from_title")
    this.stringAdapter.toJson(writer, value.fromTitle)
    writer.name("until_title")
    this.stringAdapter.toJson(writer, value.untilTitle)
    writer.endObject()
  }
}
