/*
 * Converts a Target.App.RevokeDevice to and from a JSON object with one required string field,
 * section; unknown names are ignored on read and only section is written.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_RevokeDeviceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.RevokeDevice>() {
  /**
   * Only this name is recognised; selectName gives 0 for it and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.RevokeDevice)"

  override fun fromJson(reader: JsonReader): Target.App.RevokeDevice {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value after the name leaves the reader at the next name, even when the
          // ignored value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.App.RevokeDevice(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.RevokeDevice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
