/*
 * Writes a RequireAuthLock as a JSON object holding only "originalTarget" and reads it back,
 * passing the nested value to the Moshi adapter for Target. Unknown names are skipped. A JSON null
 * for originalTarget throws during the loop, and a missing key throws once the object has been
 * closed.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_RequireAuthLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RequireAuthLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.RequireAuthLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.RequireAuthLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> originalTarget = originalTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget",
            "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Given {"originalTarget": {...}, "extra": true}, the extra entry is skipped and the lock is
    // built from the single target.
    return Target.Lock.RequireAuthLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * Null handling belongs to a nullSafe() wrapper, which writes JSON null itself and never calls
   * this method with null.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.RequireAuthLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
