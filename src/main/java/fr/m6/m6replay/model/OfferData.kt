/*
 * Holds an offer together with an optional way to buy it and an optional existing in-app purchase,
 * and carries all three through Android parcels. The nested Purchasable pairs a purchase type with
 * the offer variant, its Psp and optional store product details. Each private Parcel constructor
 * reads fields back in the exact order that its writeToParcel wrote them (offer, purchasable,
 * purchase), so changing one side alone corrupts reading. Equality and hashing cover all three
 * fields.
 */
package fr.m6.m6replay.model

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

class OfferData : Parcelable {
    val offer: Offer

    val purchasable: Purchasable?

    var purchase: InAppBillingPurchase?

    constructor(
        offer: Offer,
        purchasable: Purchasable?,
        purchase: InAppBillingPurchase?
    ) {
        this.offer = offer
        this.purchasable = purchasable
        this.purchase = purchase
    }

    private constructor(source: Parcel) {
        // The offer slot must have been written non-null, since the !! throws on null.
        this.offer = ParcelUtils.readParcelable(source, Offer.CREATOR)!!
        this.purchasable = ParcelUtils.readParcelable(source, Purchasable.CREATOR)
        // purchase uses the framework's readParcelable with that class's loader, matching the
        // plain writeParcelable that writeToParcel uses for it.
        this.purchase = source.readParcelable(InAppBillingPurchase::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, offer)
        ParcelUtils.writeParcelable(dest, flags, purchasable)
        dest.writeParcelable(purchase, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferData) return false

        if (offer != other.offer) return false
        if (purchasable != other.purchasable) return false
        if (purchase != other.purchase) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offer.hashCode()
        // A null purchasable or purchase adds 0, so instances that are equal by equals also share
        // a hash code.
        result = 31 * result + (purchasable?.hashCode() ?: 0)
        result = 31 * result + (purchase?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferData(offer=$offer, purchasable=$purchasable, purchase=$purchase)"
    }

    /**
     * Describes how an offer can be bought, as IN_APP or COUPON, with the chosen variant and its
     * Psp; skuDetails may be null.
     */
    class Purchasable(
        val type: Type,
        val variant: Offer.Variant,
        val psp: Offer.Variant.Psp,
        val skuDetails: InAppBillingProduct?
    ) : Parcelable {
        enum class Type {
            IN_APP,
            COUPON
        }

        /**
         * Reads in writeToParcel's order; type, variant and psp are asserted non-null, so a parcel
         * holding null for any of them throws.
         */
        private constructor(source: Parcel) : this(
            ParcelUtils.readEnum(source, Type::class.java)!!,
            ParcelUtils.readParcelable(source, Offer.Variant.CREATOR)!!,
            ParcelUtils.readParcelable(source, Offer.Variant.Psp.CREATOR)!!,
            source.readParcelable(InAppBillingProduct::class.java.classLoader)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            ParcelUtils.writeEnum(dest, type)
            ParcelUtils.writeParcelable(dest, flags, variant)
            ParcelUtils.writeParcelable(dest, flags, psp)
            dest.writeParcelable(skuDetails, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Purchasable> =
                object : Parcelable.Creator<Purchasable> {
                    override fun createFromParcel(source: Parcel): Purchasable = Purchasable(source)
                    override fun newArray(size: Int): Array<Purchasable?> = arrayOfNulls(size)
                }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferData> =
            object : Parcelable.Creator<OfferData> {
                // The Android framework calls this to rebuild OfferData from a parcel through the
                // private constructor.
                override fun createFromParcel(source: Parcel): OfferData = OfferData(source)
                override fun newArray(size: Int): Array<OfferData?> = arrayOfNulls(size)
            }
    }
}
