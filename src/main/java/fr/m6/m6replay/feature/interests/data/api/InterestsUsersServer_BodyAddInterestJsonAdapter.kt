/*
 * Reads and writes BodyAddInterest as a JSON object holding one interestId number, for example
 * {"interestId":5}.
 */
package fr.m6.m6replay.feature.interests.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterestsUsersServer_BodyAddInterestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InterestsUsersServer.BodyAddInterest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interestId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "interestId")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("InterestsUsersServer.BodyAddInterest").append(')')
    }

  override fun fromJson(reader: JsonReader): InterestsUsersServer.BodyAddInterest {
    var interestId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for interestId and -1 for any other key, which is skipped along with
      // its value. If the key repeats, the last value wins, so {"interestId":5,"interestId":7}
      // yields 7.
      when (reader.selectName(options)) {
        0 -> interestId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interestId",
            "interestId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null value has already thrown unexpectedNull in the loop, while an absent key reaches this
    // point and throws missingProperty.
    return InterestsUsersServer.BodyAddInterest(
        interestId = interestId ?: throw Util.missingProperty("interestId", "interestId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InterestsUsersServer.BodyAddInterest?) {
    // A null value is refused here; wrapping the adapter with nullSafe() handles null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interestId")
    intAdapter.toJson(writer, value.interestId)
    writer.endObject()
  }
}
