/*
 * Maps Target.App.Premium to and from a JSON object with two required fields: the string section
 * and a nested details object. Nested details are handed to whatever adapter the Moshi instance
 * supplies for Target.App.Premium.Details, so their JSON shape is decided there, while this class
 * handles only the outer names.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_PremiumJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Premium>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section", "details")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  /**
   * Looked up once at construction, so the Moshi instance must already be able to build an adapter
   * for the details type when this adapter is created.
   */
  private val detailsAdapter: JsonAdapter<Target.App.Premium.Details> =
      moshi.adapter(Target.App.Premium.Details::class.java, emptySet(), "details")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Premium)"

  override fun fromJson(reader: JsonReader): Target.App.Premium {
    var section: String? = null
    var details: Target.App.Premium.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        1 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields must have appeared with non-null values; key order does not matter, so
    // {"details":{...},"section":"s"} builds the same value as the reverse order.
    return Target.App.Premium(
        section = section ?: throw Util.missingProperty("section", "section", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.Premium?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
