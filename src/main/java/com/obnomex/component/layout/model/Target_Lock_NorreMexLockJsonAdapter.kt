/*
 * Converts a NorreMexLock to and from a JSON object whose only known entry is "originalTarget",
 * read and written through the Moshi adapter for Target. fromJson skips every other name, throws
 * at once on an explicit null and throws after endObject if the key never appeared. toJson rejects
 * a null lock and writes only that one entry.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_NorreMexLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.NorreMexLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.NorreMexLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.NorreMexLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "originalTarget" appears twice, the later value overwrites the earlier one, so the
        // last one wins.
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
    // This check runs only after endObject, so the whole object is consumed before a missing key
    // is reported.
    return Target.Lock.NorreMexLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.NorreMexLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
