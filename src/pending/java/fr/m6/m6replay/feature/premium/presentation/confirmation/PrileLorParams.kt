/*
 * Bundles an offer, a receipt, an optional program and media, an origin, an orphan flag and
 * profile fields into one Parcelable. Its fields are written and read one by one in a fixed order.
 * The receipt goes through writeParcelable, so the matching variant's own CREATOR rebuilds it.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

data class PrileLorParams(
        val offer: Offer,
        val receiptModel: PremiumReceiptModel,
        val program: Program?,
        val media: Media?,
        val origin: PremiumSubscriptionOrigin,
        val isOrphan: Boolean,
        val fields: List<ValueField<*>>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(offer, flags)
        dest.writeParcelable(receiptModel, flags)
        dest.writeParcelable(program, flags)
        dest.writeParcelable(media, flags)
        // The enum is stored by name and restored with valueOf, which throws
        // IllegalArgumentException if the name no longer matches a constant.
        dest.writeString(origin.name)
        dest.writeInt(if (isOrphan) 1 else 0)
        // The list is prefixed by its size so createFromParcel knows how many entries follow:
        // three fields write 3, then three parcelables.
        dest.writeInt(fields.size)
        for (field in fields) {
            dest.writeParcelable(field, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PrileLorParams> {
        override fun createFromParcel(parcel: Parcel): PrileLorParams {
            val offer: Offer = parcel.readParcelable(PrileLorParams::class.java.classLoader)!!
            val receiptModel: PremiumReceiptModel = parcel.readParcelable(PrileLorParams::class.java.classLoader)!!
            // Program and media may be null, so unlike the other reads these have no !! and a null
            // written here comes back as null.
            val program: Program? = parcel.readParcelable(PrileLorParams::class.java.classLoader)
            val media: Media? = parcel.readParcelable(PrileLorParams::class.java.classLoader)
            val origin: PremiumSubscriptionOrigin = PremiumSubscriptionOrigin.valueOf(parcel.readString()!!)
            val isOrphan: Boolean = parcel.readInt() != 0
            val fieldCount: Int = parcel.readInt()
            // The list is presized with the count that was read, so the loop appends without the
            // list having to grow.
            val fields: MutableList<ValueField<*>> = ArrayList(fieldCount)
            for (index in 0 until fieldCount) {
                fields += parcel.readParcelable(PrileLorParams::class.java.classLoader)!!
            }
            return PrileLorParams(offer, receiptModel, program, media, origin, isOrphan, fields)
        }

        override fun newArray(size: Int): Array<PrileLorParams?> = arrayOfNulls(size)
    }
}
