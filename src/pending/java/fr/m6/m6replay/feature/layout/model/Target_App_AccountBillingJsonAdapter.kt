/*
 * Reads and writes Target.App.AccountBilling as a JSON object holding one required string,
 * "section", using Moshi. fromJson scans the keys, keeps the last "section" it sees and skips any
 * other key along with its value. Once the object closes, an absent section throws. toJson rejects
 * a null value and writes the single key.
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
internal class Target_App_AccountBillingJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.App.AccountBilling>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  override fun fromJson(reader: JsonReader): Target.App.AccountBilling {
    var section: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "section" whose value is JSON null throws here rather than being stored.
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
    return Target.App.AccountBilling(
        section = section ?: throw Util.missingProperty("section", "section", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Target.App.AccountBilling?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    stringAdapter.toJson(writer, value_.section)
    writer.endObject()
  }

  /**
   * The 47-character output fits in the initial StringBuilder capacity of 48, so the builder does
   * not need to grow.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Target.App.AccountBilling").append(')') }
}
