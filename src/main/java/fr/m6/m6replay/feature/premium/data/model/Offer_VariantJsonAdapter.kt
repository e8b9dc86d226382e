/*
 * Converts JSON objects with snake_case keys to and from Offer.Variant, handing each field to a
 * Moshi adapter chosen for its type. fromJson accepts keys in any order and throws when id,
 * store_code, psps or recurring is null or absent. It builds the object through Kotlin's
 * default-argument constructor, which is found once by reflection and cached, so optional fields
 * missing from the JSON keep their declared defaults. toJson writes all seven keys in a fixed
 * order, nulls included.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Offer_VariantJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Variant>() {

    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson must
     * follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "store_code", "psps", "recurring", "access_period", "recurring_price", "currency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val listOfPspAdapter: JsonAdapter<List<Offer.Variant.Psp>> = moshi.adapter<List<Offer.Variant.Psp>>(Types.newParameterizedType(List::class.java, Offer.Variant.Psp::class.java), emptySet(), "psps")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isRecurring")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "accessPeriod")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "recurringPrice")

    /**
     * Volatile so that a constructor stored by one thread is visible to the others; two threads
     * may both run the lookup, which only repeats the same reflection.
     */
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
        // Each cleared bit tells the synthetic constructor to keep the read value instead of the default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeCode", "store_code", reader)
                2 -> psps = listOfPspAdapter.fromJson(reader) ?: throw Util.unexpectedNull("psps", "psps", reader)
                3 -> isRecurring = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecurring", "recurring", reader)
                4 -> {
                    accessPeriod = nullableStringAdapter.fromJson(reader)
                    // 0xffffffef clears bit 4, which belongs to accessPeriod as the fifth
                    // constructor parameter. An explicit JSON null also clears it, so null then
                    // replaces the default. The masks below clear bit 5 for recurringPrice and bit
                    // 6 for currency.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    recurringPrice = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // selectName returns -1 for a name not in options, so the unknown key and its
                    // whole value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the seven field types followed by the Int mask and the marker
        // type, matching the constructor Kotlin emits for default arguments; the result is cached
        // in constructorRef for later calls.
        val localConstructor: Constructor<Offer.Variant> = this.constructorRef
                ?: Offer.Variant::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, String::class.java, BigDecimal::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required fields are checked only after the whole object is read, so a missing one raises
        // missingProperty with both its property and JSON names; the trailing null fills the
        // marker slot. Example: {"id":"a","store_code":"s","psps":[],"recurring":true} leaves
        // mask0 at -1, so accessPeriod, recurringPrice and currency all take their defaults.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), storeCode
                ?: throw Util.missingProperty("storeCode", "store_code", reader), psps
                ?: throw Util.missingProperty("psps", "psps", reader), isRecurring
                ?: throw Util.missingProperty("isRecurring", "recurring", reader), accessPeriod, recurringPrice, currency, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Offer.Variant?) {
        // Throws instead of writing a JSON null; nullSafe() gives an adapter that accepts null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value.storeCode)
        writer.name("psps")
        listOfPspAdapter.toJson(writer, value.psps)
        writer.name("recurring")
        booleanAdapter.toJson(writer, value.isRecurring)
        writer.name("access_period")
        nullableStringAdapter.toJson(writer, value.accessPeriod)
        writer.name("recurring_price")
        nullableBigDecimalAdapter.toJson(writer, value.recurringPrice)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Offer.Variant)"
    }
}
