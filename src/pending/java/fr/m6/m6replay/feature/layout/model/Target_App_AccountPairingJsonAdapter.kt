/*
 * Serializes Target.App.AccountPairing through Moshi as an object with a single required "section"
 * string. fromJson reads the keys into a nullable local, skips any it does not know, and builds
 * the value only if "section" was found. toJson throws on a null value and writes "section" alone.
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
internal class Target_App_AccountPairingJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.App.AccountPairing>() {
  /**
   * Index 0 here is the branch that reads section below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun fromJson(reader: JsonReader): Target.App.AccountPairing {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, so section can be null later only if the key never appeared.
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
    // For example, {"other":1} skips its only key and throws here because section is still null.
    return Target.App.AccountPairing(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Target.App.AccountPairing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    stringAdapter.toJson(writer, value_.section)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Target.App.AccountPairing").append(')') }
}
