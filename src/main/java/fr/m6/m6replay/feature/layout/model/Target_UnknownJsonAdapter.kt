/*
 * Maps Target.Unknown to and from a JSON object whose only read or written key is "type". fromJson
 * keeps the last "type" string it sees, skips every other key and requires "type" to be present
 * and non-null. toJson emits just that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Unknown>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): Target.Unknown {
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "type", the only entry in options, and -1 for any other name,
      // which is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"id":3} ends the loop with type still null, so missingProperty throws.
    return Target.Unknown(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Target.Unknown?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Target.Unknown)"
}
