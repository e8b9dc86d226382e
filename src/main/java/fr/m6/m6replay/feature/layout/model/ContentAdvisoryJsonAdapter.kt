/*
 * Reads and writes ContentAdvisory as a JSON object with Moshi. One String adapter serves both
 * title and description, and a list adapter built for List<Icon> handles the pictos array. Each
 * value goes to whichever adapter its key's index selects. All three fields are optional, and
 * unknown keys are skipped rather than rejected.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - Do not modify by hand.
 */
internal class ContentAdvisoryJsonAdapter(moshi: Moshi) : JsonAdapter<ContentAdvisory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "pictos")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Types.newParameterizedType keeps the element type, so each array entry is decoded as an Icon.
   */
  private val pictosAdapter: JsonAdapter<List<Icon?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(),
      "pictos")

  override fun fromJson(reader: JsonReader): ContentAdvisory {
    var title: String? = null
    var description: String? = null
    var pictos: List<Icon?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> description = stringAdapter.fromJson(reader)
        2 -> pictos = pictosAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared leave their field null. For example, an object with only "title"
    // yields a null description and null pictos.
    return ContentAdvisory(
        title = title,
        description = description,
        pictos = pictos
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentAdvisory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("pictos")
    pictosAdapter.toJson(writer, value_.pictos)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ContentAdvisory").append(')') }
}
