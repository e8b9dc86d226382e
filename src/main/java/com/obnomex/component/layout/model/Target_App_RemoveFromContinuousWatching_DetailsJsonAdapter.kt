/*
 * Converts Target.App.RemoveFromContinuousWatching.Details to and from a JSON object with a
 * required string id and an optional string title. Both fields use String adapters from the Moshi
 * instance, and only id is checked for null.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Target_App_RemoveFromContinuousWatching_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.RemoveFromContinuousWatching.Details>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Typed as nullable so that a JSON null for title can be stored without an error.
   */
  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String =
      "GeneratedJsonAdapter(Target.App.RemoveFromContinuousWatching.Details)"

  override fun fromJson(reader: JsonReader): Target.App.RemoveFromContinuousWatching.Details {
    var id: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // No null check: a missing or null title leaves title null, which the constructor below
        // accepts.
        1 -> title = titleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.App.RemoveFromContinuousWatching.Details(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.App.RemoveFromContinuousWatching.Details?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("title")
    // A null title is passed on; whether the name and the null appear in the output depends on the
    // writer's serializeNulls setting.
    titleAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
