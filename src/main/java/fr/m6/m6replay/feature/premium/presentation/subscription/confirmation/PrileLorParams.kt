/*
 * Bundles what the confirmation step needs (the offer, its receipt, optional media, origin, orphan
 * flag and form fields) and flattens it into a parcel. writeToParcel and ParamsCreator must stay
 * in lockstep, because each value is read back in the exact order and format it was written in.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia

data class PrileLorParams(
    val offer: SubscribableOffer,
    val receiptModel: PremiumReceiptModel,
    val legacyMedia: LegacyMedia?,
    val origin: PremiumSubscriptionOrigin,
    val isOrphan: Boolean,
    val fields: List<@JvmSuppressWildcards ValueField<*>>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The offer is written inline without its class name, so the reader calls
        // SubscribableOffer.CREATOR directly instead of readParcelable.
        offer.writeToParcel(out, flags)
        out.writeParcelable(receiptModel, flags)
        // A 0/1 marker comes before the optional media. For null, only the 0 is written, and the
        // reader skips LegacyMedia entirely.
        if (legacyMedia == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            legacyMedia.writeToParcel(out, flags)
        }
        // Stored by constant name, so renaming a constant makes enumValueOf throw
        // IllegalArgumentException for parcels saved under the old name.
        out.writeString(origin.name)
        out.writeInt(if (isOrphan) 1 else 0)
        // Writes the count first, then each field; two fields write 2 followed by both entries. A
        // field that is not Parcelable fails the cast with ClassCastException.
        out.writeInt(fields.size)
        fields.forEach { out.writeParcelable(it as Parcelable, flags) }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrileLorParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<PrileLorParams> {

        override fun createFromParcel(parcel: Parcel): PrileLorParams {
            val offer = SubscribableOffer.CREATOR.createFromParcel(parcel)
            val receiptModel = parcel.readParcelable<PremiumReceiptModel>(PrileLorParams::class.java.classLoader)!!

            val hasLegacyMedia = parcel.readInt() != 0
            val legacyMedia = if (hasLegacyMedia) {
                LegacyMedia.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val origin = enumValueOf<PremiumSubscriptionOrigin>(parcel.readString()!!)
            val isOrphan = parcel.readInt() != 0
            @Suppress("UNCHECKED_CAST")
            val fields = List(parcel.readInt()) { parcel.readParcelable<ValueField<*>>(PrileLorParams::class.java.classLoader) } as List<ValueField<*>>
            return PrileLorParams(offer, receiptModel, legacyMedia, origin, isOrphan, fields)
        }

        override fun newArray(size: Int): Array<PrileLorParams?> {
            return arrayOfNulls(size)
        }
    }
}
