/*
 * Converts DeleteDeviceLock.Attributes to and from a JSON object holding two required strings,
 * deviceId and deviceName, whose JSON keys equal the property names. One String adapter serves
 * both fields. Values are gathered while the object is read, checked for presence after it closes,
 * and written back as deviceId and then deviceName.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.DeleteDeviceLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_DeleteDeviceLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteDeviceLock.Attributes>() {
    /**
     * deviceId is index 0 and deviceName is index 1 in the results of selectName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    override fun fromJson(reader: JsonReader): DeleteDeviceLock.Attributes {
        var deviceId: String? = null
        var deviceName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"deviceId":"d1","deviceName":"Phone"} gives Attributes(deviceId = "d1",
                // deviceName = "Phone"); "deviceId":null throws here.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceId", "deviceId", reader)
                1 -> deviceName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceName", "deviceName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} gets through the loop and fails here first on deviceId, because the
        // checks run in argument order.
        return DeleteDeviceLock.Attributes(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            deviceName = deviceName ?: throw Util.missingProperty("deviceName", "deviceName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteDeviceLock.Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.DeleteDeviceLock.Attributes)"
}
