/*
 * Converts ConsumeCouponBody to and from a JSON object with one "code" string field. Reading
 * rejects a null or absent code, and writing rejects a null body.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ConsumeCouponBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConsumeCouponBody>() {
    /**
     * selectName returns 0 for the "code" key and -1 for any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("code")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    override fun fromJson(reader: JsonReader): ConsumeCouponBody {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values so parsing can go on. A
                    // repeated "code" key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for code throws here, before the object is built.
                0 -> code =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
            }
        }
        reader.endObject()
        // Code is still null only if the key never appeared, and that case throws a
        // missing-property error.
        return ConsumeCouponBody(
            code = code ?: throw Util.missingProperty(
                "code",
                "code",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsumeCouponBody?) {
        // A null value is refused here; nullable writes need nullSafe().
        val nonNullValue: ConsumeCouponBody = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, nonNullValue.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("ConsumeCouponBody")
        append(')')
    }
}
