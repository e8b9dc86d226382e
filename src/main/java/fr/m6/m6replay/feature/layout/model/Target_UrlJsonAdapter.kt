/*
 * Maps Target.Url to JSON, where the Kotlin property url is stored under the key "value_url".
 * fromJson reads only that key and skips the rest, and toJson writes it back under the same name.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_UrlJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Url>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): Target.Url {
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both names go to the error helpers so that the message can show the property and its
        // JSON key.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "value_url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"url":"x"} is not accepted: "url" is not in options and is skipped, so url stays null and
    // this throws.
    return Target.Url(
        url = url ?: throw Util.missingProperty("url", "value_url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Target.Url?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Must match the key in options so that output reads back through fromJson.
    writer.name("value_url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Target.Url)"
}
