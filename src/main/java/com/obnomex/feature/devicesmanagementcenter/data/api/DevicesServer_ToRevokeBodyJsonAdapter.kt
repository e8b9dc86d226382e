package com.obnomex.feature.devicesmanagementcenter.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi finds the adapter for a nested class by the joined name
 * DevicesServer_ToRevokeBodyJsonAdapter. The body is {"deviceId": ...}; deviceId is required.
 */
class DevicesServer_ToRevokeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesServer.ToRevokeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "deviceId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "deviceId")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DevicesServer.ToRevokeBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DevicesServer.ToRevokeBody {
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DevicesServer.ToRevokeBody(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DevicesServer.ToRevokeBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
