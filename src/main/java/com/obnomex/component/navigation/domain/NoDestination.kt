package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Singleton, so every read returns this one instance. The written int only balances the readInt on
 * the read side.
 */
object NoDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoDestination> {
        override fun createFromParcel(parcel: Parcel): NoDestination {
            // This object is stateless. Just need to read something to keep the correct position
            // of the parcel.
            parcel.readInt()
            return NoDestination
        }

        override fun newArray(size: Int): Array<NoDestination?> = arrayOfNulls(size)
    }
}
