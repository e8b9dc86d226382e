/*
 * Maps the JSON keys productId and guaranteed onto an upgradable model whose properties are named
 * offerName and available, so reading and writing both rename the fields. Both fields are
 * required: fromJson fails on a JSON null while reading and on an absent key once the object is
 * closed. toJson writes both keys back from the renamed properties.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Subscription_UpgradableJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription.Upgradable>() {

    private val options: JsonReader.Options = JsonReader.Options.of("productId", "guaranteed")

    private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    private val guaranteedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "guaranteed")

    override fun fromJson(reader: JsonReader): Subscription.Upgradable {
        var productId: String? = null
        // Boxed and nullable so the loop can tell an absent key from false. For example,
        // {"productId":"x"} leaves it null, and the constructor call below throws missingProperty
        // for guaranteed.
        var guaranteed: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = productIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> guaranteed = guaranteedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("guaranteed", "guaranteed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // productId is checked first, so when both keys are missing the error names productId
        // rather than guaranteed.
        return Subscription.Upgradable(
                offerName = productId ?: throw Util.missingProperty("productId", "productId", reader),
                available = guaranteed ?: throw Util.missingProperty("guaranteed", "guaranteed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.Upgradable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        productIdAdapter.toJson(writer, value_.offerName)
        writer.name("guaranteed")
        guaranteedAdapter.toJson(writer, value_.available)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Subscription.Upgradable").append(')')
    }
}
