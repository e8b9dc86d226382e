/*
 * Holds one billing purchase as an immutable value that can travel as JSON, through
 * InAppBillingPurchaseJsonAdapter, and between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order and encodings. A new property therefore
 * has to go in at the same position in both, or every later field is read from the wrong slot.
 */
package fr.m6.m6replay.inappbilling

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the adapter for this class by its name plus the JsonAdapter suffix, which is
 * InAppBillingPurchaseJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
data class InAppBillingPurchase(
        val type: InAppBillingType,
        val sku: String,
        val orderId: String?,
        val purchaseToken: String,
        val purchaseTime: Long,
        val purchaseState: State,
        val isAutoRenewing: Boolean,
        val isAcknowledged: Boolean,
        val receipt: String) : Parcelable {

    enum class State {
        UNSPECIFIED_STATE,
        PURCHASED,
        PENDING,
        DEFERRED
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written as their constant names and booleans as 1 or 0. Only orderId may be
     * written as a null string.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type.name)
        parcel.writeString(sku)
        parcel.writeString(orderId)
        parcel.writeString(purchaseToken)
        parcel.writeLong(purchaseTime)
        parcel.writeString(purchaseState.name)
        parcel.writeInt(if (isAutoRenewing) 1 else 0)
        parcel.writeInt(if (isAcknowledged) 1 else 0)
        parcel.writeString(receipt)
    }

    companion object CREATOR : Parcelable.Creator<InAppBillingPurchase> {
        /**
         * Fields are read in exactly the order they were written. A null string for any field
         * except orderId, or a name that matches no enum constant, throws.
         */
        override fun createFromParcel(parcel: Parcel): InAppBillingPurchase {
            return InAppBillingPurchase(
                    type = InAppBillingType.valueOf(parcel.readString()!!),
                    sku = parcel.readString()!!,
                    orderId = parcel.readString(),
                    purchaseToken = parcel.readString()!!,
                    purchaseTime = parcel.readLong(),
                    purchaseState = State.valueOf(parcel.readString()!!),
                    isAutoRenewing = parcel.readInt() != 0,
                    isAcknowledged = parcel.readInt() != 0,
                    receipt = parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<InAppBillingPurchase>(size)
    }
}
