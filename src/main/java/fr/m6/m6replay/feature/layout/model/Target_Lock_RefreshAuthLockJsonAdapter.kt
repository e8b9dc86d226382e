/*
 * Converts Target.Lock.RefreshAuthLock to and from a JSON object with a reasonAttributes key,
 * which maps to the attributes property, and an originalTarget key that holds a nested Target.
 * Both values are read and written by adapters that the Moshi instance supplies for their types.
 * fromJson accepts any key order and extra keys but needs both keys with non-null values. toJson
 * writes reasonAttributes first, then originalTarget.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_Lock_RefreshAuthLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RefreshAuthLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
      "originalTarget")

  /**
   * The third argument labels this lookup with the property name attributes, while reading and
   * writing use the key reasonAttributes.
   */
  private val attributesAdapter: JsonAdapter<Target.Lock.RefreshAuthLock.Attributes> =
      moshi.adapter(Target.Lock.RefreshAuthLock.Attributes::class.java, emptySet(), "attributes")

  private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
      "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "Target.Lock.RefreshAuthLock" + ")"

  override fun fromJson(reader: JsonReader): Target.Lock.RefreshAuthLock {
    var attributes: Target.Lock.RefreshAuthLock.Attributes? = null
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
    // If either key was absent, its local is still null here. Construction then throws a
    // missing-property error that names both the property and the JSON key, for example attributes
    // and reasonAttributes.
    return Target.Lock.RefreshAuthLock(
        attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes", reader),
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.RefreshAuthLock?) {
    // A null lock throws instead of being written as JSON null, so a caller that needs null output
    // must wrap this adapter with nullSafe.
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
