/*
 * Reads and writes Target.App.Settings as a JSON object whose single required field is the string
 * section, using the same name in both directions.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_SettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Settings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Settings)"

  override fun fromJson(reader: JsonReader): Target.App.Settings {
    var section: String? = null
    // Each read must start at an object and finish with endObject after all pairs are consumed, so
    // the reader is left just past the closing brace.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown pairs, such as "x":[1,2] in {"section":"s","x":[1,2]}, are dropped whole, and
          // Settings(section = "s") is returned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.App.Settings(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.Settings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
