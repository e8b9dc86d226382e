/*
 * Converts Feature to and from a JSON object whose only known key, "code", maps to the title
 * property. Reading skips other keys, lets a repeated code overwrite the earlier value, and throws
 * when code is JSON null or missing. Writing always emits exactly that one key.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Feature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = "GeneratedJsonAdapter(Feature)"

  override fun fromJson(reader: JsonReader): Feature {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the Kotlin property title and the JSON key code, since the two differ
        // here.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Feature(
        title = title ?: throw Util.missingProperty("title", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Feature?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
