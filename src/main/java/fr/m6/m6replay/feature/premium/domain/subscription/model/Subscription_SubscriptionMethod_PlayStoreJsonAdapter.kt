/*
 * Reads and writes a Play Store subscription method made of two optional strings and three
 * optional nested objects, each nested object read by its own adapter from Moshi. fromJson records
 * in a bit mask which nested fields appeared. When all three appeared it calls the constructor
 * directly, and otherwise it calls the default-argument constructor through reflection so the
 * absent ones take their declared defaults. That constructor is looked up once and kept in
 * constructorRef. toJson writes all five keys in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Subscription_SubscriptionMethod_PlayStoreJsonAdapter(moshi: Moshi) :
    JsonAdapter<Subscription.SubscriptionMethod.PlayStore>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "purchaseToken",
            "editable", "upgradable", "downgraded")

    /**
     * Serves both orderId and purchaseToken, since both are nullable strings and one adapter
     * instance handles the two fields alike.
     */
    private val orderIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "orderId")

    private val editableAdapter: JsonAdapter<Subscription.Editable?> =
            moshi.adapter(Subscription.Editable::class.java, emptySet(), "editable")

    private val upgradableAdapter: JsonAdapter<Subscription.Upgradable?> =
            moshi.adapter(Subscription.Upgradable::class.java, emptySet(), "upgradable")

    private val downgradedAdapter: JsonAdapter<Subscription.Downgraded?> =
            moshi.adapter(Subscription.Downgraded::class.java, emptySet(), "downgraded")

    override fun fromJson(reader: JsonReader): Subscription.SubscriptionMethod.PlayStore {
        var orderId: String? = null
        var purchaseToken: String? = null
        var editable: Subscription.Editable? = null
        var upgradable: Subscription.Upgradable? = null
        var downgraded: Subscription.Downgraded? = null
        // All bits start set. Reading editable, upgradable or downgraded clears bit 2, 3 or 4 even
        // when the value read is JSON null, so an explicit null replaces the default. Bits 0 and 1
        // are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = orderIdAdapter.fromJson(reader)
                1 -> purchaseToken = orderIdAdapter.fromJson(reader)
                2 -> {
                    editable = editableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    upgradable = upgradableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    downgraded = downgradedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared. For example, JSON holding only editable
        // leaves mask0 at 0xfffffffb, which does not match, so the reflection path runs and fills
        // upgradable and downgraded from their defaults.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are provided, evade reflection
            return Subscription.SubscriptionMethod.PlayStore(
                    orderId = orderId,
                    purchaseToken = purchaseToken,
                    editable = editable,
                    upgradable = upgradable,
                    downgraded = downgraded
            )
        }

        // Reflection fallback for parameters with defaults that are missing
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Subscription.SubscriptionMethod.PlayStore> =
                this.constructorRef ?: Subscription.SubscriptionMethod.PlayStore::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Subscription.Editable::class.java,
                Subscription.Upgradable::class.java, Subscription.Downgraded::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The mask tells the default-argument constructor which parameters to replace with
        // defaults, and the trailing null fills the marker parameter named in the lookup above.
        return localConstructor.newInstance(
                orderId,
                purchaseToken,
                editable,
                upgradable,
                downgraded,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.SubscriptionMethod.PlayStore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        orderIdAdapter.toJson(writer, value_.orderId)
        writer.name("purchaseToken")
        orderIdAdapter.toJson(writer, value_.purchaseToken)
        writer.name("editable")
        editableAdapter.toJson(writer, value_.editable)
        writer.name("upgradable")
        upgradableAdapter.toJson(writer, value_.upgradable)
        writer.name("downgraded")
        downgradedAdapter.toJson(writer, value_.downgraded)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor stored by one thread is seen by the others. Two threads
     * racing on the first fallback may each look it up, and either result works the same.
     */
    @Volatile
    private var constructorRef: Constructor<Subscription.SubscriptionMethod.PlayStore>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Subscription.SubscriptionMethod.PlayStore").append(')')
    }
}
