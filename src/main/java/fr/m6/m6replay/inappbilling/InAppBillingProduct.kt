/*
 * Immutable description of one billing product: its type, SKU, price in micros with currency code
 * and display string, and optional subscription and free-trial periods. It can travel between
 * Android components as a Parcelable and be read or written as JSON through Moshi. Equality,
 * hashing and toString all cover the same seven fields, so two products built from the same data
 * compare equal whichever way they were obtained.
 */
package fr.m6.m6replay.inappbilling

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up InAppBillingProductJsonAdapter for this class instead
 * of using reflection.
 */
@JsonClass(generateAdapter = true)
class InAppBillingProduct(
        // Type
        val type: InAppBillingType,

        // Sku
        val sku: String,

        // Price
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val price: String,

        // Subscription
        val subscriptionPeriod: String?,
        val freeTrialPeriod: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all seven fields; the nullable period fields count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is InAppBillingProduct
                && type == other.type
                && sku == other.sku
                && priceAmountMicros == other.priceAmountMicros
                && priceCurrencyCode == other.priceCurrencyCode
                && price == other.price
                && subscriptionPeriod == other.subscriptionPeriod
                && freeTrialPeriod == other.freeTrialPeriod)
    }

    /**
     * Combines fields in declaration order, multiplying the running result by 31 before adding
     * each next hash; a null period adds 0, so two products differing only by null versus absent
     * data still hash alike, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + sku.hashCode()
        result = 31 * result + priceAmountMicros.hashCode()
        result = 31 * result + priceCurrencyCode.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (subscriptionPeriod?.hashCode() ?: 0)
        result = 31 * result + (freeTrialPeriod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InAppBillingProduct(type=$type, sku=$sku, priceAmountMicros=$priceAmountMicros, priceCurrencyCode=$priceCurrencyCode, price=$price, subscriptionPeriod=$subscriptionPeriod, freeTrialPeriod=$freeTrialPeriod)"
    }

    /**
     * Write order (type name, sku, micros as long, currency, price, subscription period, trial
     * period) must match the read order in createFromParcel, or fields shift into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(sku)
        dest.writeLong(priceAmountMicros)
        dest.writeString(priceCurrencyCode)
        dest.writeString(price)
        dest.writeString(subscriptionPeriod)
        dest.writeString(freeTrialPeriod)
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances on the receiving side.
     */
    companion object CREATOR : Parcelable.Creator<InAppBillingProduct> {
        /**
         * Reads back in exactly the order writeToParcel wrote; the type is restored from its enum
         * name, so valueOf throws if the name matches no InAppBillingType constant.
         */
        override fun createFromParcel(parcel: Parcel) = InAppBillingProduct(
                InAppBillingType.valueOf(parcel.readString()),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        /**
         * Returns an array of nulls of the requested size, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<out InAppBillingProduct?> = arrayOfNulls(size)
    }
}
