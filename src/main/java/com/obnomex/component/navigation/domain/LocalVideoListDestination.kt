/*
 * Parcels a single program id as one string entry; createFromParcel reads that string back as the
 * only constructor argument, so the write and read sides each touch exactly one value.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

data class LocalVideoListDestination(
    val programId: String
) : Destination() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(programId)
    }

    companion object CREATOR : Parcelable.Creator<LocalVideoListDestination> {
        override fun createFromParcel(parcel: Parcel) = LocalVideoListDestination(
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LocalVideoListDestination?> = arrayOfNulls(size)
    }
}
