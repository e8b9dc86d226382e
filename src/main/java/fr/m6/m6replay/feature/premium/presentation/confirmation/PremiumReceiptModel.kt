/*
 * Holds the receipt of a finished premium purchase as one of three Parcelable variants, each
 * writing and reading its own fields by hand. The in-app billing variant adds a nested purchase
 * Parcelable and three flags, the partner variant has only the receipt, and the coupon variant
 * adds variant id and PSP code. Each CREATOR must read fields in exactly the order writeToParcel
 * wrote them.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

sealed class PremiumReceiptModel : Parcelable {

    /**
     * Every variant has this field, so callers can read the receipt without checking which case
     * they hold.
     */
    abstract val receipt: String

    data class InAppBilling(
            override val receipt: String,
            val variantId: String,
            val pspCode: String,
            val inAppPurchase: InAppBillingPurchase,
            val isUpgrade: Boolean,
            val isRetrieve: Boolean,
            val isDeferred: Boolean
    ) : PremiumReceiptModel() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(receipt)
            dest.writeString(variantId)
            dest.writeString(pspCode)
            dest.writeParcelable(inAppPurchase, flags)
            // Booleans are written as ints, 1 for true and 0 for false, and createFromParcel reads
            // any non-zero int back as true.
            dest.writeInt(if (isUpgrade) 1 else 0)
            dest.writeInt(if (isRetrieve) 1 else 0)
            dest.writeInt(if (isDeferred) 1 else 0)
        }

        /**
         * Naming the companion CREATOR exposes it as the static field that Parcelable
         * unmarshalling looks up for this class.
         */
        companion object CREATOR : Parcelable.Creator<InAppBilling> {
            override fun createFromParcel(parcel: Parcel): InAppBilling {
                // The !! calls throw a NullPointerException if a string or the purchase reads back
                // as null, which cannot happen for parcels written by writeToParcel because every
                // property is non-null.
                return InAppBilling(
                        receipt = parcel.readString()!!,
                        variantId = parcel.readString()!!,
                        pspCode = parcel.readString()!!,
                        inAppPurchase = parcel.readParcelable(InAppBilling::class.java.classLoader)!!,
                        isUpgrade = parcel.readInt() != 0,
                        isRetrieve = parcel.readInt() != 0,
                        isDeferred = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<InAppBilling?> = arrayOfNulls(size)
        }
    }

    data class Partner(
            override val receipt: String
    ) : PremiumReceiptModel() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(receipt)
        }

        companion object CREATOR : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel): Partner {
                return Partner(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
        }
    }

    data class Coupon(
            override val receipt: String,
            val variantId: String,
            val pspCode: String
    ) : PremiumReceiptModel() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(receipt)
            dest.writeString(variantId)
            dest.writeString(pspCode)
        }

        companion object CREATOR : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                // Kotlin evaluates arguments from left to right, so the three reads fill receipt,
                // variantId and pspCode in the order they were written.
                return Coupon(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
        }
    }
}
