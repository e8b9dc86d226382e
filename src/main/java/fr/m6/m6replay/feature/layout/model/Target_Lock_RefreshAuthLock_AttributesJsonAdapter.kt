/*
 * Converts Target.Lock.RefreshAuthLock.Attributes to and from a JSON object with a single string
 * field, "profileUid". fromJson matches each name against the prebuilt options table, reads a
 * match through the shared String adapter and skips every other name and value. toJson writes that
 * one name back.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_RefreshAuthLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RefreshAuthLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileUid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileUid")

  public override fun fromJson(reader: JsonReader): Target.Lock.RefreshAuthLock.Attributes {
    var profileUid: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key is caught only after the loop; a
        // repeated key overwrites, so the last one wins.
        0 -> profileUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileUid",
            "profileUid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with profileUid still null means the key never appeared, so no
    // Attributes object is built and missingProperty is thrown.
    return Target.Lock.RefreshAuthLock.Attributes(
        profileUid = profileUid ?: throw Util.missingProperty("profileUid", "profileUid", reader)
    )
  }

  /**
   * Null input throws instead of writing JSON null, so callers needing nullable output wrap this
   * adapter as the message says.
   */
  public override fun toJson(writer: JsonWriter, value: Target.Lock.RefreshAuthLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("profileUid")
    stringAdapter.toJson(writer, value.profileUid)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("Target.Lock.RefreshAuthLock.Attributes").append(')')
  }
}
