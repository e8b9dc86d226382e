/*
 * Describes which offers to request: the offers matching a list of codes, the offers matching a
 * list of product codes, or all offers. Each case implements Parcelable by hand, and each creator
 * reads exactly what its writeToParcel wrote.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcel
import android.os.Parcelable

sealed class RequestedOffers : Parcelable {
    data class WithCodes(val codes: List<String>) : RequestedOffers() {
        override fun describeContents() = 0

        /**
         * Only the list goes into the parcel, not the subtype, so the reading side must pick the
         * matching CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeStringList(codes)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithCodes> {
                override fun createFromParcel(parcel: Parcel): WithCodes {
                    // codes is non-null when written, so the list read back is expected to be
                    // present; !! throws otherwise.
                    return WithCodes(parcel.createStringArrayList()!!)
                }

                override fun newArray(size: Int) = arrayOfNulls<WithCodes>(size)
            }
        }
    }

    data class WithProductCodes(val codes: List<String>) : RequestedOffers() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.writeStringList(codes)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithProductCodes> {
                override fun createFromParcel(parcel: Parcel): WithProductCodes {
                    return WithProductCodes(parcel.createStringArrayList()!!)
                }

                override fun newArray(size: Int) = arrayOfNulls<WithProductCodes>(size)
            }
        }
    }

    object All : RequestedOffers() {
        override fun describeContents() = 0

        /**
         * The creator reads this int back and ignores it, keeping later parcel offsets aligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<All> {
            override fun createFromParcel(parcel: Parcel): All {
                parcel.readInt()
                // The singleton itself is returned, so comparisons with All still match after
                // unparceling.
                return All
            }

            override fun newArray(size: Int) = arrayOfNulls<All>(size)
        }
    }
}
