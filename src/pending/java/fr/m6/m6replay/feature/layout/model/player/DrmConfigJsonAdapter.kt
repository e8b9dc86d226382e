/*
 * Converts DrmConfig to and from a JSON object with Moshi. fromJson collects the object's fields,
 * in any order, into local nullable holders, then builds the DrmConfig. It fails if a required
 * field is absent or null. toJson writes all seven fields in a fixed order. The options table, the
 * delegate adapters and the index cases in fromJson must stay in step, because each name's
 * position in options is the case that handles it.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DrmConfig>() {

    /**
     * The order here sets the index selectName returns; for example "contentType" yields 4 and
     * "uidType" yields 6.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("customerCode",
                    "platform",
                    "serviceCode",
                    "contentId",
                    "contentType",
                    "uid",
                    "uidType")

    /**
     * One adapter serves every required string field. The last argument only names the field in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "customerCode")

    private val contentTypeAdapter: JsonAdapter<ContentType> = moshi.adapter(
            ContentType::class.java,
            emptySet(),
            "contentType")

    /**
     * A separate holder typed String? for the optional uidType, so a JSON null is stored rather
     * than rejected.
     */
    private val stringAdapter2: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "uidType")

    override fun fromJson(reader: JsonReader): DrmConfig {
        reader.beginObject()
        var customerCode: String? = null
        var platform: String? = null
        var serviceCode: String? = null
        var contentId: String? = null
        var contentType: ContentType? = null
        var uid: String? = null
        var uidType: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                // A required field that is present but null throws at once, naming both the
                // property and the JSON key.
                0 -> customerCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "customerCode",
                                "customerCode",
                                reader)

                1 -> platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "platform", reader)

                2 -> serviceCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceCode", "serviceCode", reader)

                3 -> contentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentId", "contentId", reader)

                4 -> contentType = contentTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentType", "contentType", reader)

                5 -> uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)

                // uidType stays null whether its key is missing or its value is null, and it
                // reaches the constructor unchecked.
                6 -> {
                    uidType = stringAdapter2.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // object are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a required key missing anywhere in the object
        // raises missingProperty. Duplicate keys are not rejected; each one overwrites the holder,
        // so the last value wins.
        return DrmConfig(
                customerCode =
                customerCode ?: throw Util.missingProperty("customerCode", "customerCode", reader),
                platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
                serviceCode =
                serviceCode ?: throw Util.missingProperty("serviceCode", "serviceCode", reader),
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                contentType = contentType ?: throw Util.missingProperty(
                        "contentType",
                        "contentType",
                        reader),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                uidType = uidType
        )
    }

    /**
     * A null DrmConfig is rejected; a caller that needs null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DrmConfig?) {
        if (value == null) {
            throw NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values.")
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
        contentTypeAdapter.toJson(writer, value.contentType)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("uidType")
        // A null uidType is passed on to the writer as a null value. Whether the key then appears
        // in the output depends on the writer's null-serialization setting.
        stringAdapter2.toJson(writer, value.uidType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DrmConfig" + ")"
    }
}
