package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi finds the adapter for a nested class by the joined name Subscription_UpgradableJsonAdapter.
 * offerName and available are both required.
 */
class Subscription_UpgradableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription.Upgradable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offerName", "available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "offerName")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "available")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Subscription.Upgradable").append(')')
    }

    override fun fromJson(reader: JsonReader): Subscription.Upgradable {
        var offerName: String? = null
        var available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> offerName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offerName", "offerName", reader)
                1 -> available = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("available", "available", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Subscription.Upgradable(
                offerName = offerName ?: throw Util.missingProperty("offerName", "offerName", reader),
                available = available ?: throw Util.missingProperty("available", "available", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.Upgradable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerName")
        stringAdapter.toJson(writer, value_.offerName)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.endObject()
    }
}
