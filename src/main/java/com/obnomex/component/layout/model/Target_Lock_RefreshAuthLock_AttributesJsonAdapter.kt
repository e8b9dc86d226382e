/*
 * Reads and writes RefreshAuthLock attributes as a JSON object with one required string,
 * "profileUid". fromJson accepts the key anywhere in the object and skips all other names. It
 * throws if the value is null or the key is absent, and toJson writes only profileUid.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_RefreshAuthLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.RefreshAuthLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileUid")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "profileUid")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.RefreshAuthLock.Attributes)"

  override fun fromJson(reader: JsonReader): Target.Lock.RefreshAuthLock.Attributes {
    var profileUid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"profileUid": null} this throws immediately, and if the key appears twice the
        // second value is kept.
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
    // For {}, profileUid is still null when this line runs, so it throws missingProperty naming
    // profileUid.
    return Target.Lock.RefreshAuthLock.Attributes(
        profileUid = profileUid ?: throw Util.missingProperty("profileUid", "profileUid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.RefreshAuthLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileUid")
    stringAdapter.toJson(writer, value.profileUid)
    writer.endObject()
  }
}
