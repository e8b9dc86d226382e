/*
 * Converts Subscription objects to and from a JSON object with six keys using Moshi, handing each
 * value to a child adapter that is looked up once from the Moshi instance at construction.
 * fromJson walks the object a single time, matches each key against the options table by index and
 * keeps the value in a local variable. Once the object is closed it checks the required fields and
 * builds the Subscription. toJson writes all six keys back in a fixed order. Warnings, offer and
 * contracts must be present and non-null, while uid, current contract and trial may be absent or
 * null.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.offer.model.Offer

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {

    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * "warnings", 3 for "current_contract" and so on, or -1 for a name that is not in the list.
     */
    private val options = JsonReader.Options.of(
        "warnings",
        "uid",
        "offer",
        "current_contract",
        "contracts",
        "trial"
    )

    /**
     * The Set and List element types are built with Types.newParameterizedType so that Moshi
     * resolves an adapter for the generic type rather than the raw collection; the last argument
     * only names the field in lookup error messages.
     */
    private val warningsAdapter = moshi.adapter<Set<SubscriptionWarning>>(
        Types.newParameterizedType(
            Set::class.java,
            SubscriptionWarning::class.java
        ),
        emptySet(),
        "warnings"
    )
    private val uidAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uid")
    private val offerAdapter = moshi.adapter<Offer>(Offer::class.java, emptySet(), "offer")
    private val currentContractAdapter =
        moshi.adapter<SubscriptionContract>(SubscriptionContract::class.java, emptySet(), "currentContract")
    private val contractsAdapter = moshi.adapter<List<SubscriptionContract>>(
        Types.newParameterizedType(
            List::class.java,
            SubscriptionContract::class.java
        ),
        emptySet(),
        "contracts"
    )
    private val trialAdapter = moshi.adapter<Subscription.Trial>(Subscription.Trial::class.java, emptySet(), "trial")

    override fun fromJson(reader: JsonReader): Subscription {
        var warnings: Set<SubscriptionWarning>? = null
        var uid: String? = null
        var offer: Offer? = null
        var currentContract: SubscriptionContract? = null
        var contracts: List<SubscriptionContract>? = null
        var trial: Subscription.Trial? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice in the input is simply read again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    warnings = warningsAdapter.fromJson(reader)
                    if (warnings == null) {
                        // An explicit JSON null for a required field fails here, at the point of
                        // reading, instead of being reported later as a missing property.
                        throw Util.unexpectedNull("warnings", "warnings", reader)
                    }
                }
                1 -> {
                    // There is no null check here: uid, current_contract and trial accept an
                    // explicit null, and they stay null when the key is absent.
                    uid = uidAdapter.fromJson(reader)
                }
                2 -> {
                    offer = offerAdapter.fromJson(reader)
                    if (offer == null) {
                        throw Util.unexpectedNull("offer", "offer", reader)
                    }
                }
                3 -> {
                    currentContract = currentContractAdapter.fromJson(reader)
                }
                4 -> {
                    contracts = contractsAdapter.fromJson(reader)
                    if (contracts == null) {
                        throw Util.unexpectedNull("contracts", "contracts", reader)
                    }
                }
                5 -> {
                    trial = trialAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is consumed with both its name and its value so the loop
                    // stays aligned with the stream; for example {"extra":{...}} is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order warnings, offer, contracts, so an object
        // missing both offer and contracts reports only offer.
        return if (warnings != null) {
            if (offer != null) {
                if (contracts != null) {
                    Subscription(warnings, uid, offer, currentContract, contracts, trial)
                } else {
                    throw Util.missingProperty("contracts", "contracts", reader)
                }
            } else {
                throw Util.missingProperty("offer", "offer", reader)
            }
        } else {
            throw Util.missingProperty("warnings", "warnings", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            // A null is rejected rather than written; a caller that wants a JSON null must use a
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("warnings")
        warningsAdapter.toJson(writer, value.warnings)

        writer.name("uid")
        uidAdapter.toJson(writer, value.uid)

        writer.name("offer")
        offerAdapter.toJson(writer, value.offer)

        // Nullable fields are still written under their key, and the null is handed to the child
        // adapter.
        writer.name("current_contract")
        currentContractAdapter.toJson(writer, value.currentContract)

        writer.name("contracts")
        contractsAdapter.toJson(writer, value.contracts)

        writer.name("trial")
        trialAdapter.toJson(writer, value.trial)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Subscription)"
}
