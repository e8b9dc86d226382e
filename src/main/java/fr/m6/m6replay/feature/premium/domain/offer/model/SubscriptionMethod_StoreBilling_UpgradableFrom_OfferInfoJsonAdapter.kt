/*
 * Reads and writes an UpgradableFrom.OfferInfo as a JSON object with five string fields. Of these,
 * only sku and title are required. fromJson reads the keys in any order into nullable locals and
 * builds the record after endObject. toJson writes the fields back in the same order as the names
 * in options.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionMethod_StoreBilling_UpgradableFrom_OfferInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "variantId", "pspCode",
        "sku", "title")

    /**
     * This adapter is shared by code, variantId and pspCode, all of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    /**
     * This adapter is shared by sku and title, both of which must be non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sku")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo)"

    override fun fromJson(reader: JsonReader): SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo {
        var code: String? = null
        var variantId: String? = null
        var pspCode: String? = null
        var sku: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For code, variantId and pspCode, an absent key and an explicit null both leave
                // the value null.
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> variantId = nullableStringAdapter.fromJson(reader)
                2 -> pspCode = nullableStringAdapter.fromJson(reader)
                // A JSON null for sku or title fails immediately, while an absent key fails only
                // after endObject.
                3 -> sku =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
                        reader)
                4 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                -1 -> {
                    // Keys outside the five names are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only sku and title can fail here. The three optional fields pass through as whatever was
        // read, or null.
        return SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo(
            code = code,
            variantId = variantId,
            pspCode = pspCode,
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. Otherwise the five fields are written in
     * the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("variantId")
        nullableStringAdapter.toJson(writer, value.variantId)
        writer.name("pspCode")
        nullableStringAdapter.toJson(writer, value.pspCode)
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
