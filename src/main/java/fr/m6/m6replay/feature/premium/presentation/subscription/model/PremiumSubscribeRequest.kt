/*
 * Models the kinds of subscription request: partner, submitted coupon, and store billing as either
 * a new purchase or an upgrade. Every kind carries the offer, a pspCode and the filled value
 * fields, and the store billing kinds also carry a store product. Partner and SubmittedCoupon are
 * hand-written Parcelables with the same layout, while the store billing kinds do not implement
 * Parcelable.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod

/**
 * Because the class is sealed, a when over a request can cover Partner, SubmittedCoupon, Upgrade
 * and Purchase without an else branch.
 */
sealed class PremiumSubscribeRequest {
    abstract val offer: SubscribableOffer
    abstract val pspCode: String
    abstract val fields: List<ValueField<*>>

    data class Partner(
        override val offer: SubscribableOffer,
        override val pspCode: String,
        override val fields: List<ValueField<*>>
    ) : PremiumSubscribeRequest(), Parcelable {
        override fun describeContents(): Int = 0

        // Writes the offer body directly, then pspCode, then the field count and each field with
        // its class name, and createFromParcel reads them in exactly this order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offer.writeToParcel(parcel, flags)
            parcel.writeString(pspCode)
            parcel.writeInt(fields.size)
            fields.forEach { parcel.writeParcelable(it, flags) }
        }

        // Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
        // looks up when it rebuilds a Partner.
        companion object CREATOR : Parcelable.Creator<Partner> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Partner {
                val offer = SubscribableOffer.CREATOR.createFromParcel(parcel)
                val pspCode = parcel.readString()!!
                val size = parcel.readInt()
                val fields = ArrayList<ValueField<*>?>(size)
                repeat(size) {
                    // Partner's class loader lets readParcelable resolve the concrete ValueField
                    // class recorded by writeParcelable.
                    fields.add(parcel.readParcelable(Partner::class.java.classLoader))
                }
                // The write side writes only non-null fields, so the list built from nullable
                // reads is cast to its non-null type, which is why the warning is suppressed.
                return Partner(offer, pspCode, fields as List<ValueField<*>>)
            }

            override fun newArray(size: Int): Array<Partner?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same Parcel layout as Partner, and no tag is written for the kind, so the reader
     * must already know which creator to use.
     */
    data class SubmittedCoupon(
        override val offer: SubscribableOffer,
        override val pspCode: String,
        override val fields: List<ValueField<*>>
    ) : PremiumSubscribeRequest(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offer.writeToParcel(parcel, flags)
            parcel.writeString(pspCode)
            parcel.writeInt(fields.size)
            fields.forEach { parcel.writeParcelable(it, flags) }
        }

        companion object CREATOR : Parcelable.Creator<SubmittedCoupon> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SubmittedCoupon {
                val offer = SubscribableOffer.CREATOR.createFromParcel(parcel)
                val pspCode = parcel.readString()!!
                val size = parcel.readInt()
                val fields = ArrayList<ValueField<*>?>(size)
                repeat(size) {
                    fields.add(parcel.readParcelable(SubmittedCoupon::class.java.classLoader))
                }
                return SubmittedCoupon(offer, pspCode, fields as List<ValueField<*>>)
            }

            override fun newArray(size: Int): Array<SubmittedCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class StoreBillingRequest : PremiumSubscribeRequest() {
        abstract val product: StoreBillingProduct
        /**
         * Moves an existing store purchase to this offer, carrying the current offer info, the
         * current purchase and a proration mode.
         */
        data class Upgrade(
            override val offer: SubscribableOffer,
            override val pspCode: String,
            override val fields: List<ValueField<*>>,
            override val product: StoreBillingProduct,
            val currentOffer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo,
            val currentPurchase: StoreBillingPurchase,
            val prorationMode: StoreBillingProrationMode
        ) : StoreBillingRequest()

        /**
         * Unlike Upgrade, it carries no current purchase, only the product and the isRecurring
         * flag.
         */
        data class Purchase(
            override val offer: SubscribableOffer,
            override val pspCode: String,
            override val fields: List<ValueField<*>>,
            override val product: StoreBillingProduct,
            val isRecurring: Boolean
        ) : StoreBillingRequest()
    }
}
