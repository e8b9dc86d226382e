/*
 * Converts TcfConsentableSdkConfig to and from a JSON object with three string fields: id, name
 * and policyUrl. All three are required. fromJson stores each value in a nullable local while it
 * walks the object, and builds the config only after the object is closed, so the keys may come in
 * any order. toJson writes the fields back in a fixed order through the one shared string adapter.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TcfConsentableSdkConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TcfConsentableSdkConfig>() {
    /**
     * The order here is what selectName returns, and it must match the when branches in fromJson:
     * 0 is id, 1 is name, 2 is policyUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "policyUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun fromJson(reader: JsonReader): TcfConsentableSdkConfig {
        var id: String? = null
        var name: String? = null
        var policyUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null throws at once
            // rather than counting as absent.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> policyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyUrl", "policyUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"id":"a","name":"b","x":1} skips x, leaves policyUrl null, and throws a
        // missing-property error here.
        return TcfConsentableSdkConfig(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                policyUrl ?: throw Util.missingProperty("policyUrl", "policyUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TcfConsentableSdkConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("policyUrl")
        stringAdapter.toJson(writer, value.policyUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TcfConsentableSdkConfig)"
    }
}
