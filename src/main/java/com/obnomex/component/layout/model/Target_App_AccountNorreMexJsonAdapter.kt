/*
 * Reads a Target.App.AccountNorreMex from a JSON object and writes it back, with "section" as the
 * one required string field. Any other names are consumed and dropped, so they do not survive a
 * read-then-write round trip.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_AccountNorreMexJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.AccountNorreMex>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountNorreMex)"

  override fun fromJson(reader: JsonReader): Target.App.AccountNorreMex {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"section": null} throws here, while {"other": 1} gets past the loop and throws
        // at missingProperty instead.
        0 -> section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name has already been skipped, so this drops whatever value follows, nested
          // objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "section" throws rather than defaulting, so every AccountNorreMex carries a non-null
    // section.
    return Target.App.AccountNorreMex(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.AccountNorreMex?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.endObject()
  }
}
