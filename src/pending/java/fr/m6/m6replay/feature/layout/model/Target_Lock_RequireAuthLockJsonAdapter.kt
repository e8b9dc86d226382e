/*
 * Reads and writes a RequireAuthLock as a JSON object with one required key, "originalTarget",
 * whose value is a nested Target read and written by Moshi's adapter for Target. fromJson ignores
 * other keys and fails if the target is absent or null, and toJson emits only that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_RequireAuthLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RequireAuthLock>() {
  /**
   * "originalTarget" is option 0; every other key makes selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.RequireAuthLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.RequireAuthLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A later duplicate "originalTarget" overwrites an earlier one; a null value throws
        // instead.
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
    return Target.Lock.RequireAuthLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * Rejects a null value with NullPointerException instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.RequireAuthLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    this.originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
