/*
 * Maps DrmConfig to and from a JSON object whose seven keys are all required strings. A single
 * String adapter from Moshi handles every value; fromJson gathers the values in any key order into
 * nullable locals, skipping keys it does not know, and only builds the DrmConfig after endObject.
 * toJson is the inverse, writing the seven names in declaration order.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.internal.Util
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrmConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmConfig>() {
    /**
     * Indexes into this list are what selectName returns and what the when branches in fromJson
     * switch on, customerCode 0 through uidType 6; reordering it without the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customerCode", "platform",
            "serviceCode", "contentId", "contentType", "uid", "uidType")

    /**
     * Shared by all seven fields even though it is looked up under the customerCode name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "customerCode")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DrmConfig? {
        var customerCode: String? = null
        var platform: String? = null
        var serviceCode: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var uid: String? = null
        var uidType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Every known key has a branch of the same shape: read the string, and throw
            // unexpectedNull if the JSON value was null.
            when (reader.selectName(options)) {
                0 -> {
                    customerCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customerCode", "customerCode",
                                    reader)
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platform", "platform", reader)
                }
                2 -> {
                    serviceCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("serviceCode", "serviceCode", reader)
                }
                3 -> {
                    contentId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contentId", "contentId", reader)
                }
                4 -> {
                    contentType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contentType", "contentType", reader)
                }
                5 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                            "uid", reader)
                }
                6 -> {
                    uidType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("uidType", "uidType", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping the value as well as the name keeps the reader positioned at the
                    // next key; a nested object or array under an unknown key is skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are found only here, after the whole object is consumed; for example
        // {"customerCode":"a"} alone passes the loop and then fails with missingProperty for
        // platform, the first unset field in argument order.
        return DrmConfig(
                customerCode = customerCode ?: throw
                        Util.missingProperty("customerCode", "customerCode", reader),
                platform = platform ?: throw Util.missingProperty("platform",
                    "platform", reader),
                serviceCode = serviceCode ?: throw
                        Util.missingProperty("serviceCode", "serviceCode", reader),
                contentId = contentId ?: throw Util.missingProperty("contentId",
                    "contentId", reader),
                contentType = contentType ?: throw
                        Util.missingProperty("contentType", "contentType", reader),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                uidType = uidType ?: throw Util.missingProperty("uidType", "uidType",
                    reader)
                )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DrmConfig?) {
        // A null DrmConfig cannot be written by this adapter itself; callers must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerCode")
        stringAdapter.toJson(writer, value.customerCode)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("serviceCode")
        stringAdapter.toJson(writer, value.serviceCode)
        writer.name("contentId")
        stringAdapter.toJson(writer, value.contentId)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("uidType")
        stringAdapter.toJson(writer, value.uidType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DrmConfig)"
}
