/*
 * Reads and writes GeolocationLock attributes as a JSON object with two required string lists,
 * "allowedAreas" and "clientAreas". Both fields have the type List<String>, so one list adapter
 * serves both of them. fromJson collects the lists into locals, skips unknown names and throws if
 * either list is absent. toJson emits allowedAreas before clientAreas.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Target_Lock_GeolocationLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.GeolocationLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("allowedAreas", "clientAreas")

  /**
   * The name "allowedAreas" given here is only the field label for Moshi's lookup messages,
   * because the same adapter also reads and writes clientAreas.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "allowedAreas")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.GeolocationLock.Attributes)"

  override fun fromJson(reader: JsonReader): Target.Lock.GeolocationLock.Attributes {
    var allowedAreas: List<String>? = null
    var clientAreas: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> allowedAreas = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedAreas",
            "allowedAreas", reader)
        1 -> clientAreas = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientAreas",
            "clientAreas", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted as an empty list, and only a missing key or a JSON null fails.
    // For example, {"allowedAreas": []} gets this far and then throws for clientAreas.
    return Target.Lock.GeolocationLock.Attributes(
        allowedAreas = allowedAreas ?: throw Util.missingProperty("allowedAreas", "allowedAreas",
            reader),
        clientAreas = clientAreas ?: throw Util.missingProperty("clientAreas", "clientAreas", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.GeolocationLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowedAreas")
    listOfStringAdapter.toJson(writer, value.allowedAreas)
    writer.name("clientAreas")
    listOfStringAdapter.toJson(writer, value.clientAreas)
    writer.endObject()
  }
}
