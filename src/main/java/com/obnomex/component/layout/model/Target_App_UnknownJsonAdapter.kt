/*
 * Converts Target.App.Unknown to and from a JSON object with two required string fields, section
 * and reference. Both fields are read and written through the same String adapter, sectionAdapter,
 * and fromJson requires each key with a non-null value before constructing the object.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_UnknownJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Unknown>() {
  /**
   * Index 0 is section and index 1 is reference in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section", "reference")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Unknown)"

  override fun fromJson(reader: JsonReader): Target.App.Unknown {
    var section: String? = null
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        // Reference is also a string, so the section adapter serves it; a null reference raises
        // unexpectedNull with the reference name.
        1 -> reference = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"section":"s"} reference stays null and missingProperty throws.
    return Target.App.Unknown(
        section = section ?: throw Util.missingProperty("section", "section", reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.Unknown?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.name("reference")
    sectionAdapter.toJson(writer, value.reference)
    writer.endObject()
  }
}
