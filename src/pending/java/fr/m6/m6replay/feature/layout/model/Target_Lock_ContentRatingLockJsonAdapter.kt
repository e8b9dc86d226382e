/*
 * Reads and writes a ContentRatingLock as a JSON object with two required keys, "reasonAttributes"
 * and "originalTarget". Each value is passed to the adapter Moshi supplies for its type. The JSON
 * key "reasonAttributes" fills the Kotlin property attributes. Renaming either side therefore
 * means changing the options, the error names and toJson together. fromJson accepts the keys in
 * any order, and toJson always writes them in the order shown.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_ContentRatingLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.ContentRatingLock>() {
  /**
   * Positions in this list are the selectName results: 0 for "reasonAttributes", 1 for
   * "originalTarget", and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  private val attributesAdapter: JsonAdapter<Target.Lock.ContentRatingLock.Attributes> =
      moshi.adapter(Target.Lock.ContentRatingLock.Attributes::class.java, emptySet(), "attributes")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.ContentRatingLock {
    var attributes: Target.Lock.ContentRatingLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // For example, {"reasonAttributes": null} throws here, naming property attributes and JSON
        // key reasonAttributes.
        0 -> attributes = this.attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "reasonAttributes", reader)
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
    // Reached only once the whole object is consumed; if a key appeared twice, its later value is
    // the one used.
    return Target.Lock.ContentRatingLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
            reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.ContentRatingLock?) {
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
