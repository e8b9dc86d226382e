/*
 * Describes, as a sealed Parcelable hierarchy, why casting is refused, so any variant can be
 * written into a Parcel and rebuilt on the other side. The stateless variants are singleton
 * objects: each writes one int marker and its creator reads that int back and returns the same
 * instance, so comparing by identity still works after a round trip. Live and ContentRating are
 * data classes whose string fields are written and then read back in the same order. Each subtype
 * declares its own CREATOR, because a Parcel is rebuilt through the creator found on the concrete
 * class.
 */
package fr.m6.m6replay.feature.cast

import android.os.Parcel
import android.os.Parcelable

sealed class CastabilityErrorType : Parcelable {

    object Generic : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Generic> = object : Parcelable.Creator<Generic> {

            override fun createFromParcel(parcel: Parcel): Generic {
                // The int's value is ignored, but it must still be consumed so that the parcel's
                // read position matches the one int written by writeToParcel and any data after it
                // is read correctly.
                parcel.readInt()
                return Generic
            }

            override fun newArray(size: Int): Array<Generic?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the written contents hold no file descriptors, and the same holds for every
         * variant here.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * The air date is optional and defaults to null, so Live() is a valid value with no date.
     */
    data class Live(val nextProgramAirDate: String? = null) : CastabilityErrorType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeString accepts null and readString returns it as null, so Live(null) comes back
            // equal to Live(null) under data-class equality.
            dest.writeString(nextProgramAirDate)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<Live> = object : Parcelable.Creator<Live> {

                override fun createFromParcel(parcel: Parcel): Live {
                    return Live(
                        nextProgramAirDate = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Live?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Follows the same marker-int pattern as Generic: write 1, read and discard it, return the
     * singleton.
     */
    object NorreMex : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<NorreMex> = object : Parcelable.Creator<NorreMex> {

            override fun createFromParcel(parcel: Parcel): NorreMex {
                parcel.readInt()
                return NorreMex
            }

            override fun newArray(size: Int): Array<NorreMex?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object ContentRatingLegacy : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ContentRatingLegacy> = object : Parcelable.Creator<ContentRatingLegacy> {

            override fun createFromParcel(parcel: Parcel): ContentRatingLegacy {
                parcel.readInt()
                return ContentRatingLegacy
            }

            override fun newArray(size: Int): Array<ContentRatingLegacy?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Both titles are non-null by type, so writeToParcel never writes a null string for them.
     */
    data class ContentRating(val fromTitle: String, val untilTitle: String) : CastabilityErrorType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order matters: fromTitle must be written before untilTitle because createFromParcel
            // reads them back positionally.
            dest.writeString(fromTitle)
            dest.writeString(untilTitle)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<ContentRating> = object : Parcelable.Creator<ContentRating> {

                override fun createFromParcel(parcel: Parcel): ContentRating {
                    // The !! relies on the constructor types, which rule out null, so the two
                    // strings read back are never null unless the parcel was not written by
                    // writeToParcel.
                    return ContentRating(
                        fromTitle = parcel.readString()!!,
                        untilTitle = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ContentRating?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Stateless variant with the same one-int marker round trip as the other objects.
     */
    object ContentRatingAdvisory : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ContentRatingAdvisory> = object : Parcelable.Creator<ContentRatingAdvisory> {

            override fun createFromParcel(parcel: Parcel): ContentRatingAdvisory {
                parcel.readInt()
                return ContentRatingAdvisory
            }

            override fun newArray(size: Int): Array<ContentRatingAdvisory?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Stateless variant with the same one-int marker round trip as the other objects.
     */
    object AdvertisingConsent : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AdvertisingConsent> = object : Parcelable.Creator<AdvertisingConsent> {

            override fun createFromParcel(parcel: Parcel): AdvertisingConsent {
                parcel.readInt()
                return AdvertisingConsent
            }

            override fun newArray(size: Int): Array<AdvertisingConsent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Stateless variant with the same one-int marker round trip as the other objects.
     */
    object Geolocation : CastabilityErrorType() {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Geolocation> = object : Parcelable.Creator<Geolocation> {

            override fun createFromParcel(parcel: Parcel): Geolocation {
                parcel.readInt()
                return Geolocation
            }

            override fun newArray(size: Int): Array<Geolocation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
