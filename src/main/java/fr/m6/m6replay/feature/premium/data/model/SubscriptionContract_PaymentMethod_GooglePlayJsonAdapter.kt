/*
 * Converts the GooglePlay payment method to and from a JSON object keyed order_id, purchase_token
 * and psp. Reading fills three local variables and records in a bit mask whether order_id was
 * present. It then builds the object through a constructor found by reflection that takes the
 * three values plus the mask and a marker, so orderId can fall back to its default when the key is
 * absent. Writing always emits all three keys and writes JSON null for null values.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_GooglePlayJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.GooglePlay>() {

    @Volatile
    private var constructorRef: Constructor<SubscriptionContract.PaymentMethod.GooglePlay>? = null

    private val options = JsonReader.Options.of("order_id", "purchase_token", "psp")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderId")
    private val nullablePspAdapter: JsonAdapter<Offer.Variant.Psp?> = moshi.adapter(Offer.Variant.Psp::class.java, emptySet(), "psp")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.GooglePlay)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.GooglePlay? {
        var orderId: String? = null
        var purchaseToken: String? = null
        var psp: Offer.Variant.Psp? = null
        // Starts at -1, with every bit set. If order_id appears, bit 0 is cleared and the mask
        // becomes -2; otherwise it stays -1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 tells the synthetic constructor not to apply the orderId default
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    purchaseToken = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    psp = nullablePspAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = SubscriptionContract.PaymentMethod.GooglePlay::class.java.getDeclaredConstructor(String::class.java, String::class.java, Offer.Variant.Psp::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }

        // The trailing null fills the marker parameter. purchaseToken and psp are passed as read,
        // and are null when their keys are absent or hold JSON null.
        return constructorRef.newInstance(orderId, purchaseToken, psp, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.GooglePlay?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("order_id")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("purchase_token")
        nullableStringAdapter.toJson(writer, value.purchaseToken)
        writer.name("psp")
        nullablePspAdapter.toJson(writer, value.psp)
        writer.endObject()
    }
}
