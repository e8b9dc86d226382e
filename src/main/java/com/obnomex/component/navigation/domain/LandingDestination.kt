/*
 * Wraps an optional callback Target and carries it through a Parcel as one parcelable entry, which
 * the CREATOR reads back as the only constructor argument.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target

data class LandingDestination(
    val callbackTarget: Target?
) :
    Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable accepts null by writing a marker, and readParcelable turns that marker
        // back into a null callbackTarget.
        out.writeParcelable(callbackTarget, flags)
    }

    companion object CREATOR : Parcelable.Creator<LandingDestination> {
        override fun createFromParcel(parcel: Parcel): LandingDestination {
            return LandingDestination(
                parcel.readParcelable(LandingDestination::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LandingDestination?> = arrayOfNulls(size)
    }
}
