/*
 * Converts Target.Lock.FreemiumLock.Attributes to and from a JSON object with the string-list keys
 * freemiumPacks and freemiumProducts. One list adapter, taken from Moshi at construction, handles
 * both keys. fromJson reads keys in any order into nullable locals and builds the attributes only
 * after endObject, so a missing key fails there. toJson writes both keys in a fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class Target_Lock_FreemiumLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.FreemiumLock.Attributes>() {
  /**
   * selectName returns 0 for freemiumPacks, 1 for freemiumProducts and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freemiumPacks",
      "freemiumProducts")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "freemiumPacks")

  override fun toString(): String = "GeneratedJsonAdapter(" + "Target.Lock.FreemiumLock.Attributes" +
      ")"

  override fun fromJson(reader: JsonReader): Target.Lock.FreemiumLock.Attributes {
    var freemiumPacks: List<String>? = null
    var freemiumProducts: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted, but a JSON null throws at once. If a key appears twice, the
        // later value overwrites the earlier one.
        0 -> freemiumPacks = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freemiumPacks", "freemiumPacks", reader)
        1 -> freemiumProducts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freemiumProducts", "freemiumProducts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"freemiumPacks":[]} alone, freemiumProducts is still null here, so construction throws
    // a missing-property error that names it.
    return Target.Lock.FreemiumLock.Attributes(
        freemiumPacks = freemiumPacks ?: throw Util.missingProperty("freemiumPacks", "freemiumPacks", reader),
        freemiumProducts = freemiumProducts ?: throw Util.missingProperty("freemiumProducts", "freemiumProducts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.FreemiumLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freemiumPacks")
    listOfStringAdapter.toJson(writer, value.freemiumPacks)
    writer.name("freemiumProducts")
    listOfStringAdapter.toJson(writer, value.freemiumProducts)
    writer.endObject()
  }
}
