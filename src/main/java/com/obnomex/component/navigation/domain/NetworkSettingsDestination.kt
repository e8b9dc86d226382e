package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

object NetworkSettingsDestination : ExternalDestination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A placeholder int gives the singleton a slot in the parcel. createFromParcel discards it
        // and returns this same object.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<NetworkSettingsDestination> {
        override fun createFromParcel(parcel: Parcel): NetworkSettingsDestination {
            // This object is stateless. Just need to read something to keep the correct position
            // of the parcel.
            parcel.readInt()
            return NetworkSettingsDestination
        }

        override fun newArray(size: Int): Array<NetworkSettingsDestination?> = arrayOfNulls(size)
    }
}
