/*
 * Maps a RefreshAuthLock to a JSON object with two required entries: "reasonAttributes", which
 * holds the lock's attributes property, and "originalTarget". Each value goes through its own
 * adapter from the given Moshi instance. fromJson gathers both values into nullable locals in any
 * order and skips unrecognized names. It builds the lock only after endObject, once both values
 * are known to be non-null, and toJson always writes reasonAttributes and then originalTarget.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_RefreshAuthLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RefreshAuthLock>() {
  /**
   * The JSON key is "reasonAttributes" but the property is attributes, and the error calls below
   * pass both names so that messages show each one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.RefreshAuthLock.Attributes> =
      moshi.adapter<Target.Lock.RefreshAuthLock.Attributes>(Target.Lock.RefreshAuthLock.Attributes::class.java,
      emptySet(), "attributes")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.RefreshAuthLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.RefreshAuthLock {
    var attributes: Target.Lock.RefreshAuthLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"reasonAttributes": null, ...} this throws before originalTarget is read, whereas
        // leaving the key out throws from missingProperty below.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "reasonAttributes", reader)
        1 -> originalTarget = originalTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget",
            "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.RefreshAuthLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
            reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.RefreshAuthLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reasonAttributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
