/*
 * The key's value is read through Moshi's Target adapter, so a whole nested target is parsed in
 * place, and toJson writes it back through the same adapter. Reading fails if the key is absent or
 * null.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes a NorreMexLock as an object holding only "originalTarget". Other keys are
 * skipped.
 */
public class Target_Lock_NorreMexLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.NorreMexLock>() {
  /**
   * selectName yields 0 for "originalTarget" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.NorreMexLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.NorreMexLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // JSON null and an absent key fail differently: unexpectedNull here, missingProperty after
        // endObject.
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
    return Target.Lock.NorreMexLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * A null value throws NullPointerException instead of writing JSON null; callers wrap this
   * adapter with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.NorreMexLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    this.originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
