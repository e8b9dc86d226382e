/*
 * Converts Target.Lock.GeolocationLock to and from a JSON object whose reasonAttributes key holds
 * the lock's attributes and whose originalTarget key holds a nested Target. Both nested values go
 * through adapters obtained from Moshi, so originalTarget is decoded by whatever adapter that
 * Moshi instance has for Target. fromJson accepts keys in any order and skips unknown ones. It
 * needs both keys, each with a non-null value, before it builds the lock.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_Lock_GeolocationLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.GeolocationLock>() {
  /**
   * Index 0 is the JSON key reasonAttributes, which fills the Kotlin property attributes; no key
   * is named attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.GeolocationLock.Attributes> =
      moshi.adapter(Target.Lock.GeolocationLock.Attributes::class.java, emptySet(), "attributes")

  private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
      "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(" + "Target.Lock.GeolocationLock" + ")"

  override fun fromJson(reader: JsonReader): Target.Lock.GeolocationLock {
    var attributes: Target.Lock.GeolocationLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error helpers take the Kotlin name first and the JSON name second, so messages show
        // both attributes and reasonAttributes.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "reasonAttributes", reader)
        1 -> originalTarget = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget", "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.GeolocationLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes", reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.GeolocationLock?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reasonAttributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.name("originalTarget")
    targetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
