/*
 * Holds a single content id and parcels it as one string entry that the CREATOR reads back; it
 * extends PlayerDestination rather than Destination directly.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

data class LocalMediaDestination(
    val contentId: String
) : PlayerDestination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only entry written, so the reader's single readString must match it.
        out.writeString(contentId)
    }

    companion object CREATOR : Parcelable.Creator<LocalMediaDestination> {
        override fun createFromParcel(parcel: Parcel): LocalMediaDestination {
            return LocalMediaDestination(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalMediaDestination?> = arrayOfNulls(size)
    }
}
