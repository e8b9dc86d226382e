/*
 * Reads and writes a RequireAdvertisingConsentLock as a JSON object with one required key,
 * "originalTarget", whose nested Target is handled by the adapter Moshi provides for Target.
 * fromJson accepts the key among any others, skips the unknown ones and keeps the last occurrence.
 * toJson writes back only "originalTarget", so a read-then-write loses extra keys.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_RequireAdvertisingConsentLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RequireAdvertisingConsentLock>() {
  /**
   * Index 0 is "originalTarget"; -1 from selectName means an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.RequireAdvertisingConsentLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.RequireAdvertisingConsentLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Explicit null is rejected here at once; if the key never appears, the failure comes
        // later from missingProperty.
        0 -> originalTarget = this.originalTargetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originalTarget", "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.RequireAdvertisingConsentLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * Writing null throws; wrap the adapter with nullSafe() where the lock may be absent.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.RequireAdvertisingConsentLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    this.originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
