/*
 * Converts Target.Lock.ParentalCodeLock to and from a JSON object with a single key,
 * originalTarget. Its value is a nested Target, read and written by the adapter that the Moshi
 * instance provides for Target. fromJson skips every other key and fails if originalTarget is
 * absent or null. toJson writes an object that holds only that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_Lock_ParentalCodeLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.ParentalCodeLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
      "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "Target.Lock.ParentalCodeLock" + ")"

  override fun fromJson(reader: JsonReader): Target.Lock.ParentalCodeLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while a missing key is reported only after the loop
        // ends.
        0 -> originalTarget = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget", "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.ParentalCodeLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.ParentalCodeLock?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    targetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
