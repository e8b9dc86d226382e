/*
 * Converts Target.Lock.GeolocationLock.Attributes to and from a JSON object with the string-list
 * keys allowedAreas and clientAreas. One list adapter, fetched from Moshi, handles both keys.
 * fromJson scans keys in any order, skips unknown entries and builds the attributes after the
 * closing brace. toJson writes allowedAreas before clientAreas.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class Target_Lock_GeolocationLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.GeolocationLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("allowedAreas", "clientAreas")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "allowedAreas")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "Target.Lock.GeolocationLock.Attributes" + ")"

  override fun fromJson(reader: JsonReader): Target.Lock.GeolocationLock.Attributes {
    var allowedAreas: List<String>? = null
    var clientAreas: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An array such as [] is accepted, but a JSON null throws here. A key that appears twice
        // keeps its last value.
        0 -> allowedAreas = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedAreas", "allowedAreas", reader)
        1 -> clientAreas = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientAreas", "clientAreas", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required: {"allowedAreas":["a"]} reaches this point with clientAreas null and
    // throws a missing-property error.
    return Target.Lock.GeolocationLock.Attributes(
        allowedAreas = allowedAreas ?: throw Util.missingProperty("allowedAreas", "allowedAreas", reader),
        clientAreas = clientAreas ?: throw Util.missingProperty("clientAreas", "clientAreas", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.GeolocationLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowedAreas")
    listOfStringAdapter.toJson(writer, value.allowedAreas)
    writer.name("clientAreas")
    listOfStringAdapter.toJson(writer, value.clientAreas)
    writer.endObject()
  }
}
