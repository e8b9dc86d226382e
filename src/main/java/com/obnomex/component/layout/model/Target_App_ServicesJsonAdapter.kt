/*
 * Converts Target.App.Services to and from a JSON object with one required string field, section.
 * Reading accepts the keys in any order and ignores extras; writing emits exactly one name.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_ServicesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Services>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  /**
   * Obtained once when the adapter is built and reused for every read and write.
   */
  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Services)"

  override fun fromJson(reader: JsonReader): Target.App.Services {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for section is rejected here with unexpectedNull rather than being treated
        // as absent.
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If section never appeared, for example in {"other":1}, missingProperty throws.
    return Target.App.Services(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.Services?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
