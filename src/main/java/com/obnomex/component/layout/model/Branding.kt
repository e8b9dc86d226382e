/*
 * Branding pairs an optional title with an optional icon read from the JSON key picto, and can be
 * written to and rebuilt from an Android Parcel. The Parcel layout is the title string, then a 0
 * or 1 flag, then the Icon only when the flag is 1; BrandingCreator reads in that same order.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Branding(
    @Json(name = "title") val title: String?,
    @Json(name = "picto") val icon: Icon?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing title survives the
        // round trip without a flag.
        parcel.writeString(title)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
    }

    class BrandingCreator : Parcelable.Creator<Branding> {
        override fun createFromParcel(parcel: Parcel): Branding {
            return Branding(
						parcel.readString(),
						if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Branding?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
				val CREATOR: Parcelable.Creator<Branding> = BrandingCreator()
    }
}
