/*
 * Maps a JSON object with order_id, purchase_token and psp to GooglePlay and back, and every one
 * of the three values may be null. One string delegate serves both string keys, and psp goes
 * through the adapter Moshi returns for Psp. While parsing, a bit mask records whether order_id
 * appeared. That mask decides between the plain constructor and a reflective one that also takes
 * the mask, so that a missing order_id gets the constructor's default value.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Variant.Psp
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.PaymentMethod.GooglePlay
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionContract_PaymentMethod_GooglePlayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GooglePlay>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(
        "order_id",
        "purchase_token",
        "psp",
    )

    /**
     * Adaptador de cadenas de texto.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "orderId"
    )

    /**
     * Adaptador de un proveedor de servicios de pago.
     */
    private val pspAdapter: JsonAdapter<Psp?> = moshi.adapter(
        Psp::class.java,
        emptySet(),
        "psp"
    )

    /**
     * Caches the reflective constructor after its first lookup. Volatile makes the stored
     * reference visible to other threads. Two threads racing on the first lookup just resolve the
     * same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<GooglePlay>? = null

    override fun fromJson(reader: JsonReader): GooglePlay {
        reader.beginObject()
        var orderId: String? = null
        var purchaseToken: String? = null
        var psp: Psp? = null
        // Bit 0 cleared when `orderId` was read, otherwise its default value applies.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default.
                    orderId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> purchaseToken = stringAdapter.fromJson(reader)
                2 -> psp = pspAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe is -1 with only bit 0 cleared, meaning order_id was present. Example:
        // {"purchase_token":"t"} leaves mask0 at -1. The else branch then passes -1 and a null
        // marker to the mask-taking constructor, which fills orderId with its default.
        return if (mask0 == 0xfffffffe.toInt()) {
            GooglePlay(orderId, purchaseToken, psp)
        } else {
            val localConstructor = this.constructorRef ?: GooglePlay::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Psp::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(orderId, purchaseToken, psp, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GooglePlay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("order_id")
        stringAdapter.toJson(writer, value.orderId)

        writer.name("purchase_token")
        stringAdapter.toJson(writer, value.purchaseToken)

        writer.name("psp")
        pspAdapter.toJson(writer, value.psp)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.GooglePlay)"
    }
}
