/*
 * Reads and writes InterestCount as a JSON object holding one programs integer, such as
 * {"programs":12}.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterestCountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InterestCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("programs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "programs")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("InterestCount").append(')')
    }

  override fun fromJson(reader: JsonReader): InterestCount {
    var programs: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 means programs, and -1 covers any other key. Such keys are skipped name and value
      // together so the reader stays in step. A repeated programs key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> programs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programs",
            "programs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null programs throws unexpectedNull during the loop, while a missing one throws
    // missingProperty here.
    return InterestCount(
        programs = programs ?: throw Util.missingProperty("programs", "programs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InterestCount?) {
    // Null is refused rather than written; nullSafe() wraps the adapter for nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("programs")
    intAdapter.toJson(writer, value.programs)
    writer.endObject()
  }
}
