/*
 * Reads and writes the Operator payment method as a JSON object with one required string member,
 * operatorCode. fromJson keeps the last value seen for that key, skips every other member and,
 * after the closing brace, fails if the key never appeared. toJson writes the single member back
 * under the same name.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_OperatorJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.Operator>() {
    private val options: JsonReader.Options = JsonReader.Options.of("operatorCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "operatorCode")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.Operator)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.Operator? {
        var operatorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    operatorCode = stringAdapter.fromJson(reader)
                    // A null result from the adapter, e.g. for {"operatorCode":null}, is rejected
                    // here with unexpectedNull naming operatorCode, so a present-but-null code
                    // fails before the object is finished.
                    if (operatorCode == null) {
                        throw Util.unexpectedNull("operatorCode", "operatorCode", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed, so {} or {"other":1} throws
        // missingProperty rather than building an Operator with no code.
        operatorCode?.let {
            return SubscriptionContract.PaymentMethod.Operator(operatorCode = it)
        } ?: throw Util.missingProperty("operatorCode", "operatorCode", reader)
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.Operator?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("operatorCode")
        stringAdapter.toJson(writer, value.operatorCode)
        writer.endObject()
    }
}
