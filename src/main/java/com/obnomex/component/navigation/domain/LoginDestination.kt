/*
 * Carries an optional callback Target through a Parcel as one parcelable entry, the same layout
 * LandingDestination uses, so the CREATOR reads back exactly one value.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target

data class LoginDestination(
    val callbackTarget: Target?
) :
    Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null callbackTarget is written as a null marker and read back as null.
        out.writeParcelable(callbackTarget, flags)
    }

    companion object CREATOR : Parcelable.Creator<LoginDestination> {
        override fun createFromParcel(parcel: Parcel): LoginDestination {
            return LoginDestination(
                parcel.readParcelable(LoginDestination::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LoginDestination?> = arrayOfNulls(size)
    }
}
