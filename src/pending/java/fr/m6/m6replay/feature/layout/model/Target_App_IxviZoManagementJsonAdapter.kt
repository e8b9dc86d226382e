/*
 * Converts Target.App.IxviZoManagement to and from a JSON object holding one required string under
 * "section". fromJson loops over the keys, routes "section" to the non-null String adapter and
 * skips everything else. It builds the value after endObject, throwing if "section" was absent.
 * toJson rejects a null value and writes the one key, so reading back its output yields an equal
 * object.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - Do not modify by hand.
 */
internal class Target_App_IxviZoManagementJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.App.IxviZoManagement>() {
  /**
   * selectName returns 0 for "section" and -1 for any other name, which matches the two branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun fromJson(reader: JsonReader): Target.App.IxviZoManagement {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for section throws here instead of being stored.
        0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
            "section", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an empty object {} leaves section null and throws a missing-property error.
    return Target.App.IxviZoManagement(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Target.App.IxviZoManagement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    stringAdapter.toJson(writer, value_.section)
    writer.endObject()
  }

  /**
   * The output, "GeneratedJsonAdapter(Target.App.IxviZoManagement)", is 57 characters. The
   * capacity is 61.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("Target.App.IxviZoManagement").append(')') }
}
