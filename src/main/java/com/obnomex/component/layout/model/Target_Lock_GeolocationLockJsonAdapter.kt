/*
 * Converts a GeolocationLock to and from a JSON object holding "reasonAttributes" and
 * "originalTarget", with each value handled by an adapter taken from the Moshi instance passed to
 * the constructor. fromJson walks the object once, keeps each known field in a local and skips
 * anything else. Only after endObject does it check that both fields arrived, then it builds the
 * lock. toJson writes the same two names in a fixed order, reasonAttributes first.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_GeolocationLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.GeolocationLock>() {
  /**
   * The when branches in fromJson depend on this order: selectName returns 0 for
   * "reasonAttributes" and 1 for "originalTarget".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.GeolocationLock.Attributes> =
      moshi.adapter<Target.Lock.GeolocationLock.Attributes>(Target.Lock.GeolocationLock.Attributes::class.java,
      emptySet(), "attributes")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.GeolocationLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.GeolocationLock {
    var attributes: Target.Lock.GeolocationLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while a repeated key just overwrites the
        // earlier value.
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
    // An absent key reaches this point still null and throws missingProperty, which names both the
    // property attributes and the JSON key reasonAttributes.
    return Target.Lock.GeolocationLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
            reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.GeolocationLock?) {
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
