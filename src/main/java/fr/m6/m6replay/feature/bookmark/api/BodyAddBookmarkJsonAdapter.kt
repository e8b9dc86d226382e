/*
 * Reads and writes a BodyAddBookmark as a JSON object with a single programId field, through a
 * Long adapter taken from the Moshi instance. fromJson keeps the last programId it sees and skips
 * every other key, while toJson writes that one field.
 */
package fr.m6.m6replay.feature.bookmark.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyAddBookmarkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BodyAddBookmark>() {
  /**
   * selectName returns 0 for "programId" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("programId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "programId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BodyAddBookmark").append(')')
    }

  override fun fromJson(reader: JsonReader): BodyAddBookmark {
    var programId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for programId fails at once rather than leaving the field unset.
        0 -> programId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
            "programId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing programId fails only here, after the whole object has been read; for {"programId":
    // 1, "programId": 2} the result holds 2.
    return BodyAddBookmark(
        programId = programId ?: throw Util.missingProperty("programId", "programId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BodyAddBookmark?) {
    // Null is refused rather than written as JSON null; nullSafe wraps the adapter for that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("programId")
    longAdapter.toJson(writer, value.programId)
    writer.endObject()
  }
}
