/*
 * Converts a ParentalCodeLock to and from a JSON object carrying one required "originalTarget"
 * entry, handled by the Moshi adapter for Target. fromJson ignores unknown names, so extra fields
 * sent alongside originalTarget do not make parsing fail. toJson writes only originalTarget.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_ParentalCodeLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.ParentalCodeLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ParentalCodeLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.ParentalCodeLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here through unexpectedNull, while an absent key fails later through
        // missingProperty, so the two cases give different error messages.
        0 -> originalTarget = originalTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget",
            "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has to run before skipValue because selectName does not consume a name it
          // cannot match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.ParentalCodeLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.ParentalCodeLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
