/*
 * Reads and writes Target.App.RemoveFromContinuousWatching as a JSON object with a required string
 * section and a required nested details object. fromJson collects both values in any order, skips
 * names outside options, and constructs the value only after the closing brace; toJson emits
 * section first, then details, through the nested adapter the Moshi instance provides.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_RemoveFromContinuousWatchingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.RemoveFromContinuousWatching>() {
  /**
   * The order here fixes the indices: 0 is section and 1 is details, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section", "details")

  private val sectionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  private val detailsAdapter: JsonAdapter<Target.App.RemoveFromContinuousWatching.Details> =
      moshi.adapter(Target.App.RemoveFromContinuousWatching.Details::class.java, emptySet(),
      "details")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.RemoveFromContinuousWatching)"

  override fun fromJson(reader: JsonReader): Target.App.RemoveFromContinuousWatching {
    var section: String? = null
    var details: Target.App.RemoveFromContinuousWatching.Details? = null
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
    // For {"section":"s"} details is still null, so missingProperty throws and no partial object
    // is returned.
    return Target.App.RemoveFromContinuousWatching(
        section = section ?: throw Util.missingProperty("section", "section", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.RemoveFromContinuousWatching?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.name("details")
    // The nested object's shape comes from detailsAdapter, so this method only adds the enclosing
    // name.
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
