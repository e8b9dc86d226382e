/*
 * Models the ways to request a premium subscription as a sealed hierarchy, so a `when` over it is
 * exhaustive. Every variant carries the offer, variantId, pspCode and field values. In-app billing
 * variants add the store product, either as a fresh purchase or as an upgrade of a current one,
 * while the coupon variant is the only Parcelable one.
 */
package fr.m6.m6replay.feature.premium.presentation.model

import android.os.Parcelable
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.ProrationMode
import kotlinx.android.parcel.Parcelize

sealed class PremiumSubscribeRequest {
    abstract val offer: Offer
    abstract val variantId: String
    abstract val pspCode: String
    abstract val fields: List<ValueField<*>>

    sealed class InAppBilling : PremiumSubscribeRequest() {
        abstract val product: InAppBillingProduct

        data class Purchase(
            override val offer: Offer,
            override val variantId: String,
            override val pspCode: String,
            override val fields: List<ValueField<*>>,
            override val product: InAppBillingProduct,
            val isRecurring: Boolean
        ) : InAppBilling()

        // An upgrade also keeps the offer and purchase being replaced, plus the proration mode
        // used to switch from them.
        data class Upgrade(
            override val offer: Offer,
            override val variantId: String,
            override val pspCode: String,
            override val fields: List<ValueField<*>>,
            override val product: InAppBillingProduct,
            val currentOffer: Offer,
            val currentPurchase: InAppBillingPurchase,
            val prorationMode: ProrationMode
        ) : InAppBilling()
    }

    /**
     * Parcelize generates the Parcelable code, so every property type here, including offer and
     * fields, must be parcelable for the build to succeed.
     */
    @Parcelize
    data class EnterCoupon(
        override val offer: Offer,
        override val variantId: String,
        override val pspCode: String,
        override val fields: List<ValueField<*>>
    ) : PremiumSubscribeRequest(), Parcelable
}
