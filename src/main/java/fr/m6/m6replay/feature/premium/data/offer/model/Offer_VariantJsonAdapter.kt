/*
 * Converts between JSON objects and Offer.Variant with Moshi, matching seven known keys by index
 * from a fixed options table and skipping any other key together with its value. fromJson collects
 * each value into a local. It rejects an explicit null or an absent key for id, store_code, psps
 * and recurring, while access_period, recurring_price and currency may be null and are tracked in
 * a bit mask. When all three optional keys appeared it calls the public constructor; otherwise it
 * calls the Kotlin defaults constructor found by reflection, passing the mask so absent properties
 * get their declared defaults. toJson writes all seven keys in a fixed order.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Offer_VariantJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Variant>() {
    /**
     * Key order here fixes the indexes matched in fromJson, from 0 for id to 6 for currency, so
     * reordering this list requires reordering the when branches to match.
     */
    private val options = JsonReader.Options.of("id", "store_code", "psps", "recurring", "access_period", "recurring_price", "currency")

    /**
     * Shared by id and store_code, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val pspsAdapter: JsonAdapter<List<Offer.Variant.Psp>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Offer.Variant.Psp::class.java),
        emptySet(),
        "psps"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isRecurring")

    /**
     * Also reused for currency, the other nullable string property.
     */
    private val accessPeriodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessPeriod")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "recurringPrice")

    @Volatile
    private var constructorRef: Constructor<Offer.Variant>? = null

    override fun fromJson(reader: JsonReader): Offer.Variant {

        var id: String? = null
        var storeCode: String? = null
        var psps: List<Offer.Variant.Psp>? = null
        var isRecurring: Boolean? = null
        var accessPeriod: String? = null
        var recurringPrice: BigDecimal? = null
        var currency: String? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key and its value are
            // skipped so unknown fields do not fail the parse.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> storeCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("storeCode", "store_code", reader)
                2 -> psps = pspsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("psps", "psps", reader)
                3 -> isRecurring = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRecurring", "recurring", reader)
                4 -> {
                    accessPeriod = accessPeriodAdapter.fromJson(reader)
                    // Bit 0x10 stands for constructor parameter index 4, the position of
                    // accessPeriod; 0x20 and 0x40 below stand for indexes 5 and 6.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    recurringPrice = bigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    currency = accessPeriodAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -113 is -1 with bits 0x10, 0x20 and 0x40 cleared, meaning all three optional keys were
        // present. For example, JSON carrying only access_period and currency gives -1 and ~0x10
        // and ~0x40, which is -81, so control falls to the reflective path and recurringPrice
        // keeps its declared default.
        if (mask0 == -113) {
            return Offer.Variant(
                id ?: throw Util.missingProperty("id", "id", reader),
                storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
                psps ?: throw Util.missingProperty("psps", "psps", reader),
                isRecurring ?: throw Util.missingProperty("isRecurring", "recurring", reader),
                accessPeriod,
                recurringPrice,
                currency
            )
        }

        // Missing optional properties are filled by the constructor with default values
        val localConstructor: Constructor<Offer.Variant> = constructorRef
            ?: Offer.Variant::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                BigDecimal::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Required properties are checked while the arguments are built, so a missing one throws
        // before any instance is created; the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER
        // parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
            psps ?: throw Util.missingProperty("psps", "psps", reader),
            isRecurring ?: throw Util.missingProperty("isRecurring", "recurring", reader),
            accessPeriod,
            recurringPrice,
            currency,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Offer.Variant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Uses the same key names and adapters as fromJson, including the optional keys whose
        // values are null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value.storeCode)
        writer.name("psps")
        pspsAdapter.toJson(writer, value.psps)
        writer.name("recurring")
        booleanAdapter.toJson(writer, value.isRecurring)
        writer.name("access_period")
        accessPeriodAdapter.toJson(writer, value.accessPeriod)
        writer.name("recurring_price")
        bigDecimalAdapter.toJson(writer, value.recurringPrice)
        writer.name("currency")
        accessPeriodAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Offer.Variant)"
}
