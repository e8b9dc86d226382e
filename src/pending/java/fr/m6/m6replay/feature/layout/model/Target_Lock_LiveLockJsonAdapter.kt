/*
 * Reads and writes a LiveLock as a JSON object with keys "reasonAttributes" and "originalTarget".
 * The first value goes through Moshi's adapter for LiveLock.Attributes and the second through its
 * adapter for Target, so a lock carries another whole target inside it. fromJson collects both
 * values in any order and ignores unknown keys. It builds the lock only when both values are
 * present and non-null.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_LiveLockJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Lock.LiveLock>() {
  /**
   * selectName maps "reasonAttributes" to 0, "originalTarget" to 1 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.LiveLock.Attributes> =
      moshi.adapter(Target.Lock.LiveLock.Attributes::class.java, emptySet(), "attributes")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.LiveLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.LiveLock {
    var attributes: Target.Lock.LiveLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> attributes = this.attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "reasonAttributes", reader)
        // A null originalTarget throws here instead of being stored, so the check after the loop
        // only has to catch a key that never appeared.
        1 -> originalTarget = this.originalTargetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originalTarget", "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.LiveLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
            reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * Keys are written in a fixed order. A read followed by a write may therefore reorder keys, and
   * it drops any unknown ones that were skipped.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.LiveLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reasonAttributes")
    this.attributesAdapter.toJson(writer, value.attributes)
    writer.name("originalTarget")
    this.originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
