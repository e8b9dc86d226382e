/*
 * Maps Download to and from JSON with Moshi, requiring entityType and entityId to be present and
 * non-null while analytics may be absent. fromJson collects values into nullable locals while it
 * scans the keys. It checks the two required values only after endObject, so a missing key is
 * reported once the whole object has been read. toJson writes all three keys in declaration order.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - Do not modify by hand.
 */
internal class DownloadJsonAdapter(moshi: Moshi) : JsonAdapter<Download>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entityType", "entityId",
      "analytics")

  /**
   * The same non-null String adapter serves both entityType and entityId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityType")

  private val analyticsAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
      "analytics")

  override fun fromJson(reader: JsonReader): Download {
    var entityType: String? = null
    var entityId: String? = null
    var analytics: Bag? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, unlike an absent key, which is caught only when the
        // object is built below.
        0 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "entityType", reader)
        1 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
            "entityId", reader)
        2 -> analytics = analyticsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"entityId":"1"} reaches this point with entityType still null and throws a
    // missing-property error.
    return Download(
        entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
        analytics = analytics
    )
  }

  override fun toJson(writer: JsonWriter, value_: Download?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("entityId")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("analytics")
    analyticsAdapter.toJson(writer, value_.analytics)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Download").append(')') }
}
