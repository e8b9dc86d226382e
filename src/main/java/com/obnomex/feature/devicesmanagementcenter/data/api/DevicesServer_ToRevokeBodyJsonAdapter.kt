/*
 * Reads and writes ToRevokeBody as a JSON object with one "deviceId" string, delegating the value
 * itself to a Moshi String adapter.
 */
package com.obnomex.feature.devicesmanagementcenter.data.api

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class DevicesServer_ToRevokeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesServer.ToRevokeBody>() {
    /**
     * Prepared once so selectName can match "deviceId" as index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "deviceId")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DevicesServer.ToRevokeBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DevicesServer.ToRevokeBody {
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for "deviceId" and -1 for any other name; a repeated "deviceId" keeps the
            // last value.
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        // An explicit JSON null for deviceId fails here instead of being treated
                        // as absent.
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "deviceId" key fails here with a missing-property error.
        return DevicesServer.ToRevokeBody(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DevicesServer.ToRevokeBody?) {
        // A null ToRevokeBody is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
