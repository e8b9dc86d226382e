/*
 * Models four kinds of premium receipt and makes each one parcelable by hand. Every subclass
 * writes its fields in declaration order, and its creator reads them back in that same order.
 * Adding, removing or reordering a field therefore means changing both methods together. Because
 * the class is sealed, holders can match exhaustively over Partner, Coupon, FreeCoupon and
 * StoreBilling.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

sealed class PremiumReceiptModel : Parcelable {
    abstract val variantId: String
    abstract val pspCode: String

    data class Partner(

        override val variantId: String,
        override val pspCode: String

    ) : PremiumReceiptModel() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(variantId)
            out.writeString(pspCode)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Partner> = PartnerCreator()
        }

        class PartnerCreator : Parcelable.Creator<Partner> {
            /**
             * Reads variantId and then pspCode. A null string in the parcel makes !! throw
             * NullPointerException, which the non-null properties on the write side rule out.
             */
            override fun createFromParcel(parcel: Parcel) = Partner(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Partner?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Coupon(

        override val variantId: String,
        override val pspCode: String,
        val receipt: String

    ) : PremiumReceiptModel() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(variantId)
            out.writeString(pspCode)
            out.writeString(receipt)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Coupon> = CouponCreator()
        }

        class CouponCreator : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel) = Coupon(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FreeCoupon(

        override val variantId: String,
        override val pspCode: String,
        val freeCouponCode: String

    ) : PremiumReceiptModel() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(variantId)
            out.writeString(pspCode)
            out.writeString(freeCouponCode)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FreeCoupon> = FreeCouponCreator()
        }

        class FreeCouponCreator : Parcelable.Creator<FreeCoupon> {
            override fun createFromParcel(parcel: Parcel) = FreeCoupon(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<FreeCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class StoreBilling(

        override val variantId: String,
        override val pspCode: String,
        val receipt: String,
        val purchase: StoreBillingPurchase,
        val isUpgrade: Boolean,
        val isRetrieve: Boolean,
        val isDeferred: Boolean

    ) : PremiumReceiptModel() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(variantId)
            out.writeString(pspCode)
            out.writeString(receipt)
            // Writes the nested parcelable with its class name so readParcelable can find its
            // creator.
            out.writeParcelable(purchase, flags)
            // Booleans are stored as ints, 1 for true and 0 for false, and reading treats any
            // non-zero value as true.
            out.writeInt(if (isUpgrade) 1 else 0)
            out.writeInt(if (isRetrieve) 1 else 0)
            out.writeInt(if (isDeferred) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StoreBilling> = StoreBillingCreator()
        }

        class StoreBillingCreator : Parcelable.Creator<StoreBilling> {
            /**
             * Uses named arguments but still consumes the parcel strictly in write order: three
             * strings, the purchase, then three ints. readParcelable needs this class's loader to
             * resolve StoreBillingPurchase, and a null purchase fails at !!.
             */
            override fun createFromParcel(parcel: Parcel) = StoreBilling(
                variantId = parcel.readString()!!,
                pspCode = parcel.readString()!!,
                receipt = parcel.readString()!!,
                purchase = parcel.readParcelable<StoreBillingPurchase>(StoreBilling::class.java.classLoader)!!,
                isUpgrade = parcel.readInt() != 0,
                isRetrieve = parcel.readInt() != 0,
                isDeferred = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<StoreBilling>(size)
        }
    }
}
