/*
 * Converts a RequireAdvertisingConsentLock to and from a JSON object whose single required entry
 * is "originalTarget", passed through the Moshi adapter for Target. Reading walks the whole
 * object, keeps the last originalTarget it sees, skips anything else and builds the lock only
 * after endObject. Writing emits that one entry, or throws NullPointerException for a null lock.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_RequireAdvertisingConsentLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RequireAdvertisingConsentLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String =
      "GeneratedJsonAdapter(Target.Lock.RequireAdvertisingConsentLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.RequireAdvertisingConsentLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Throws as soon as originalTarget is an explicit JSON null, before the rest of the object
        // is read.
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
    // For example, {"other": 1} ends the loop with originalTarget still null and throws
    // missingProperty here.
    return Target.Lock.RequireAdvertisingConsentLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.RequireAdvertisingConsentLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
