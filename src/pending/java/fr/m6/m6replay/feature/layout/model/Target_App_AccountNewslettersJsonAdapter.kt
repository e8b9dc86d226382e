/*
 * Converts Target.App.AccountNewsletters to and from a JSON object whose only known key,
 * "section", must hold a non-null string. While reading, unknown keys are skipped, and a repeated
 * "section" overwrites the earlier value. The presence check runs after endObject, so an object
 * without the key is fully consumed before the error. Writing always emits "section", because the
 * property cannot be null.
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
internal class Target_App_AccountNewslettersJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.App.AccountNewsletters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun fromJson(reader: JsonReader): Target.App.AccountNewsletters {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this key fails immediately instead of falling through to the
        // missing-property check.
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
    return Target.App.AccountNewsletters(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Target.App.AccountNewsletters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    stringAdapter.toJson(writer, value_.section)
    writer.endObject()
  }

  /**
   * The 51-character output fits in the initial capacity of 53.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Target.App.AccountNewsletters").append(')') }
}
