/*
 * Converts between JSON objects and Branding values with Moshi. fromJson walks the object's keys,
 * and the index each key gets from options picks the String or Icon adapter for its value. toJson
 * writes both keys back in a fixed order. Neither field is required, so neither direction checks
 * whether a field is present.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - Do not modify by hand.
 */
internal class BrandingJsonAdapter(moshi: Moshi) : JsonAdapter<Branding>() {
  /**
   * The order of these names sets the indexes that selectName returns, so it must stay in step
   * with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "picto")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(),
      "icon")

  override fun fromJson(reader: JsonReader): Branding {
    var title: String? = null
    var icon: Icon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> icon = iconAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping a key and its value together lets extra fields from the server pass without
          // failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key or a JSON null leaves its field null. If a key repeats, the last value wins.
    return Branding(
        title = title,
        icon = icon
    )
  }

  override fun toJson(writer: JsonWriter, value_: Branding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("picto")
    iconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Branding").append(')') }
}
