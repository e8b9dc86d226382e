/*
 * Describes a subscription: its offer, current contract and list of contracts, optional due date
 * and free trial, and how it was taken out, with nested types for each payment route and its
 * possible changes.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

@JsonClass(generateAdapter = true)
data class Subscription(
    val offer: SubscribableOffer,
    val currentContract: SubscriptionContract,
    val contracts: List<SubscriptionContract>,
    val dueDate: Long?,
    val subscriptionMethod: SubscriptionMethod,
    val freeTrial: FreeTrial?
) {
    /**
     * A closed set of routes; NoMethod and UnknownMethod are singleton objects with no data, so
     * check them with is or ==.
     */
    sealed class SubscriptionMethod {
        @JsonClass(generateAdapter = true)
        data class PlayStore(
            val orderId: String?,
            val purchaseToken: String?,
            val editable: Editable? = null,
            val upgradable: Upgradable? = null,
            val downgraded: Downgraded? = null
        ) : SubscriptionMethod()

        object NoMethod : SubscriptionMethod()

        @JsonClass(generateAdapter = true)
        data class Partner(val partnerCode: String) : SubscriptionMethod()

        @JsonClass(generateAdapter = true)
        data class FreeCoupon(val endDate: Long?) : SubscriptionMethod()

        object UnknownMethod : SubscriptionMethod()
    }

    /**
     * Both subtypes share name and canEdit through this base; only Restorable adds a restoreDate,
     * which may be null.
     */
    abstract class Editable(val name: String, val canEdit: Boolean) {
        @JsonClass(generateAdapter = true)
        class Cancelable(name: String, canEdit: Boolean) : Editable(name, canEdit)

        @JsonClass(generateAdapter = true)
        class Restorable(name: String, canEdit: Boolean, val restoreDate: Long?) :
            Editable(name, canEdit)
    }

    /**
     * Not a data class, so two instances with equal fields are still unequal under ==.
     */
    @JsonClass(generateAdapter = true)
    class Upgradable(val offerName: String, val available: Boolean)

    /**
     * Unlike FreeCoupon, the end date here is required.
     */
    @JsonClass(generateAdapter = true)
    data class FreeTrial(val endDate: Long)

    /**
     * @property downgradeOfferTitle The title of the offer that replaces the current one
     * @property startDate When the downgrade takes effect
     */
    @JsonClass(generateAdapter = true)
    data class Downgraded(
        val downgradeOfferTitle: String,
        val startDate: Long
    )

}
