/*
 * Converts a store-billing subscription method between a JSON object and
 * SubscriptionMethod.StoreBilling. fromJson reads each key once, hands its value to a child
 * adapter taken from Moshi at construction, and records in a bit mask whether the optional price
 * and state keys appeared. Once the object is closed, it calls the plain constructor if both keys
 * appeared. Otherwise it calls a reflected defaults constructor, whose lookup is cached in
 * constructorRef. toJson writes all seven fields in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionMethod_StoreBillingJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionMethod.StoreBilling>() {

    /**
     * The position of each name is the index that selectName returns. The mask bits reuse those
     * positions: price is index 3 and state is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pspCode", "pspType", "storeCode",
        "price", "isRecurring", "productId", "state")

    /**
     * One non-null String adapter serves pspCode, pspType and storeCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pspCode")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
        "price")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRecurring")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    private val stateAdapter: JsonAdapter<SubscriptionMethod.StoreBilling.State> =
        moshi.adapter(SubscriptionMethod.StoreBilling.State::class.java, emptySet(), "state")

    @Volatile
    private var constructorRef: Constructor<SubscriptionMethod.StoreBilling>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionMethod.StoreBilling)"

    override fun fromJson(reader: JsonReader): SubscriptionMethod.StoreBilling? {
        var pspCode: String? = null
        var pspType: String? = null
        var storeCode: String? = null
        var price: Price? = null
        var isRecurring: Boolean? = null
        var productId: String? = null
        var state: SubscriptionMethod.StoreBilling.State? = null

        // The mask starts with every bit set. A set bit tells the defaults constructor to use that
        // parameter's default, so each optional key clears its own bit when it is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, and a bit that was
            // cleared stays cleared.
            when (reader.selectName(options)) {
                // An explicit JSON null on a required field fails here, naming the field and the
                // reader's path. A field that is absent fails only after the object is closed.
                0 -> pspCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pspCode",
                        "pspCode", reader)
                1 -> pspType =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pspType",
                        "pspType", reader)
                2 -> storeCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeCode",
                        "storeCode", reader)
                3 -> {
                    price = priceAdapter.fromJson(reader)
                    // This clears bit 3, so starting from -1 the mask becomes 0xfffffff7. An
                    // explicit null still clears the bit, so null is passed instead of the
                    // default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> isRecurring =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecurring",
                        "isRecurring", reader)
                // productId clears no bit, so an absent productId and a null productId both reach
                // the constructor as null.
                5 -> productId = nullableStringAdapter.fromJson(reader)
                6 -> {
                    state = stateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // selectName returned -1 because the name is not in options. The name and its
                    // whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffb7 is -1 with bits 3 and 6 cleared. If only price was seen, the mask is
        // 0xfffffff7, bit 6 is still set, and state takes its default.
        return if (mask0 == 0xffffffb7.toInt()) {
            // All parameters with defaults are set
            SubscriptionMethod.StoreBilling(
                pspCode = pspCode ?: throw Util.missingProperty("pspCode", "pspCode", reader),
                pspType = pspType ?: throw Util.missingProperty("pspType", "pspType", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "storeCode",
                    reader),
                price = price,
                isRecurring = isRecurring ?: throw Util.missingProperty("isRecurring", "isRecurring",
                    reader),
                productId = productId,
                state = state
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SubscriptionMethod.StoreBilling> = this.constructorRef
                ?: SubscriptionMethod.StoreBilling::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Price::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    SubscriptionMethod.StoreBilling.State::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the constructor's order, then mask0, then null for the trailing
            // marker parameter. A missing required field throws before this call happens.
            localConstructor.newInstance(
                pspCode ?: throw Util.missingProperty("pspCode", "pspCode", reader),
                pspType ?: throw Util.missingProperty("pspType", "pspType", reader),
                storeCode ?: throw Util.missingProperty("storeCode", "storeCode", reader),
                price,
                isRecurring ?: throw Util.missingProperty("isRecurring", "isRecurring", reader),
                productId,
                state,
                mask0,
                null)
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable callers need nullSafe(). Keys
     * go out in the same order as options, each through the adapter used to read it.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionMethod.StoreBilling?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pspCode")
        stringAdapter.toJson(writer, value.pspCode)
        writer.name("pspType")
        stringAdapter.toJson(writer, value.pspType)
        writer.name("storeCode")
        stringAdapter.toJson(writer, value.storeCode)
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("isRecurring")
        booleanAdapter.toJson(writer, value.isRecurring)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
