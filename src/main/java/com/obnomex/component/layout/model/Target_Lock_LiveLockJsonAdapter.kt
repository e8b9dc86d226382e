/*
 * Maps a LiveLock to a JSON object with an optional "reasonAttributes" entry and a required
 * "originalTarget" entry. Unlike the GeolocationLock and RefreshAuthLock adapters, the attributes
 * adapter here is typed nullable, so fromJson stores whatever it returns without a null check.
 * originalTarget follows the usual rule: an explicit null throws during the loop, and an absent
 * key throws after endObject. toJson always writes both names, reasonAttributes first.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_LiveLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.LiveLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.LiveLock.Attributes?> =
      moshi.adapter<Target.Lock.LiveLock.Attributes?>(Target.Lock.LiveLock.Attributes::class.java,
      emptySet(), "attributes")

  private val originalTargetAdapter: JsonAdapter<Target> =
      moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.LiveLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.LiveLock {
    var attributes: Target.Lock.LiveLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key and a JSON null both leave attributes null, and a repeated key keeps the
        // last value.
        0 -> attributes = attributesAdapter.fromJson(reader)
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
    return Target.Lock.LiveLock(
        attributes = attributes,
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.LiveLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reasonAttributes")
    // attributes is passed on even when it is null, so attributesAdapter decides how a null gets
    // written.
    attributesAdapter.toJson(writer, value.attributes)
    writer.name("originalTarget")
    originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
