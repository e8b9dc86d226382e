/*
 * Moshi adapter for FreeCouponApiError in which every field is optional. fromJson walks a single
 * object and matches each key by its position in the options list. It passes each value to that
 * field's adapter and skips unknown keys, and a key that is absent leaves its field null. toJson
 * writes code, message and reasons in that fixed order.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FreeCouponApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCouponApiError>() {
    /**
     * The index of each name here must match the when branches in fromJson: 0 is code, 1 is
     * message and 2 is reasons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "reasons")

    /**
     * Field adapters are looked up once per adapter instance, and the last argument names the
     * property in Moshi error messages.
     */
    private val nullableFreeCouponErrorCodeAdapter:
        JsonAdapter<FreeCouponErrorCode?> = moshi.adapter(FreeCouponErrorCode::class.java, emptySet(),
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "reasons")

    override fun fromJson(reader: JsonReader): FreeCouponApiError {
        var code: FreeCouponErrorCode? = null
        var message: String? = null
        var reasons: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When the Moshi instance has FreeCouponErrorCode.Adapter registered, as
                // FreeCouponServer's parser does, an unrecognised string such as "ERR_X" becomes
                // UNKNOWN.
                0 -> code = nullableFreeCouponErrorCodeAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> reasons = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipping only the name would make the next loop pass
                    // read the unknown value as a key.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are not errors here, unlike in FreeCouponResponseJsonAdapter, so
        // {"message":"x"} gives code and reasons as null.
        reader.endObject()
        return FreeCouponApiError(
                code = code,
                message = message,
                reasons = reasons
        )
    }

    /**
     * Delegates each field to the same adapters used for reading, so the error code goes out in
     * whatever form that adapter writes.
     */
    override fun toJson(writer: JsonWriter, value_: FreeCouponApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableFreeCouponErrorCodeAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("reasons")
        nullableListOfStringAdapter.toJson(writer, value_.reasons)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FreeCouponApiError").append(')')
    }
}
