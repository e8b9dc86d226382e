/*
 * Converts a Target.App.NotificationCenter to and from a JSON object whose only required field is
 * the string section. fromJson matches each name against options, keeps the value in a local
 * variable and builds the object after endObject; toJson writes the same name back.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_NotificationCenterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.NotificationCenter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.NotificationCenter)"

  override fun fromJson(reader: JsonReader): Target.App.NotificationCenter {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 means "section" and -1 means any other name; for {"section":"a","x":1} the x pair
      // is skipped and section becomes "a", while a repeated key keeps its last value.
      when (reader.selectName(options)) {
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
    return Target.App.NotificationCenter(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.NotificationCenter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
