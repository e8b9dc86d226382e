/*
 * Carries an offers navigation request across a Parcel. writeToParcel stores the flag as an int,
 * then the optional callback target, then the optional code list, and CREATOR reads them back in
 * that same order.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Target

data class OffersDestination(val replaceNavigation: Boolean,
                             val callbackTarget: Target?,
                             val offerCodes: List<String>?) : Destination(), Parcelable {

    companion object CREATOR : Parcelable.Creator<OffersDestination> {
        override fun createFromParcel(parcel: Parcel) = OffersDestination(
                replaceNavigation = parcel.readInt() != 0,
                callbackTarget = parcel.readParcelable(OffersDestination::class.java.classLoader),
                offerCodes = parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<OffersDestination>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (replaceNavigation) 1 else 0)
        out.writeParcelable(callbackTarget, flags)
        out.writeStringList(offerCodes)
    }
}
