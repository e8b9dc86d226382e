/*
 * Reads and writes Target.App.Play as a JSON object with a single required string field, section,
 * using one String adapter taken from the Moshi instance for both directions.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_PlayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Play>() {
  /**
   * Names are matched in this order, so the index that selectName returns is the one the when
   * branches use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Play)"

  override fun fromJson(reader: JsonReader): Target.App.Play {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
    // For {} section stays null and missingProperty throws; an explicit "section": null was
    // already refused by unexpectedNull inside the loop.
    return Target.App.Play(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.Play?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
