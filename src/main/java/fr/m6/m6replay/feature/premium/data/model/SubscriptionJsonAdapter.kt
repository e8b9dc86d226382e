/*
 * Converts between a JSON object and a Subscription with Moshi. Reading walks the object's keys
 * once, matches each against a fixed key list, and hands each value to a per-property adapter that
 * is fetched from the Moshi instance when this adapter is built. Unknown keys are skipped. The
 * warnings, offer and contracts keys must be present and non-null, while uid, current_contract and
 * trial may be absent or null. Writing emits the same keys in the same order through the same
 * adapters.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * The position of each key here is the index that selectName returns and the when branches
     * match on (0 is warnings, 5 is trial), so adding or reordering keys means changing both
     * places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("warnings",
            "uid",
            "offer",
            "current_contract",
            "contracts",
            "trial")
    /**
     * The third argument to each adapter lookup is a property name used only in Moshi's error
     * messages.
     */
    private val setOfSubscriptionWarningAdapter: JsonAdapter<Set<SubscriptionWarning>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, SubscriptionWarning::class.java), emptySet(),
            "warnings")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uid")
    private val offerAdapter: JsonAdapter<Offer> = moshi.adapter(Offer::class.java, emptySet(), 
            "offer")
    private val nullableSubscriptionContractAdapter: JsonAdapter<SubscriptionContract?> =
            moshi.adapter(SubscriptionContract::class.java, emptySet(), "currentContract")
    private val listOfSubscriptionContractAdapter: JsonAdapter<List<SubscriptionContract>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionContract::class.java),
            emptySet(), "contracts")
    private val nullableTrialAdapter: JsonAdapter<Subscription.Trial?> =
            moshi.adapter(Subscription.Trial::class.java, emptySet(), "trial")

    override fun fromJson(reader: JsonReader): Subscription {
        // Every local starts as null so that, after the loop, a required key that never appeared
        // can be told apart from one that was read.
        var warnings: Set<SubscriptionWarning>? = null
        var uid: String? = null
        var offer: Offer? = null
        var currentContract: SubscriptionContract? = null
        var contracts: List<SubscriptionContract>? = null
        var trial: Subscription.Trial? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for a key not in options, so both the name and its value
                    // are consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    warnings = setOfSubscriptionWarningAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here with the reader's
                    // path, while a null for uid, current_contract or trial is simply stored.
                    if (warnings == null) {
                        throw Util.unexpectedNull("warnings", "warnings", reader)
                    }
                }
                1 -> uid = nullableStringAdapter.fromJson(reader)
                2 -> {
                    offer = offerAdapter.fromJson(reader)
                    if (offer == null) {
                        throw Util.unexpectedNull("offer", "offer", reader)
                    }
                }
                3 -> currentContract = nullableSubscriptionContractAdapter.fromJson(reader)
                4 -> {
                    contracts = listOfSubscriptionContractAdapter.fromJson(reader)
                    if (contracts == null) {
                        throw Util.unexpectedNull("contracts", "contracts", reader)
                    }
                }
                5 -> trial = nullableTrialAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins. A required key that never appeared
        // raises missingProperty at this point.
        return Subscription(
                warnings ?: throw Util.missingProperty("warnings", "warnings", reader),
                uid,
                offer ?: throw Util.missingProperty("offer", "offer", reader),
                currentContract,
                contracts ?: throw Util.missingProperty("contracts", "contracts", reader),
                trial)
    }

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        // A null Subscription is rejected outright. Callers that need null output wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("warnings")
        setOfSubscriptionWarningAdapter.toJson(writer, value.warnings)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("offer")
        offerAdapter.toJson(writer, value.offer)
        writer.name("current_contract")
        nullableSubscriptionContractAdapter.toJson(writer, value.currentContract)
        writer.name("contracts")
        listOfSubscriptionContractAdapter.toJson(writer, value.contracts)
        writer.name("trial")
        nullableTrialAdapter.toJson(writer, value.trial)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Subscription)"
    }
}
