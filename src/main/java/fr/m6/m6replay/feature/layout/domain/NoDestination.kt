/*
 * Data-free singleton destination: it parcels a lone 1, and its CREATOR hands back the same
 * instance for that value, or null for 0.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

object NoDestination : Destination() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoDestination?> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) NoDestination else null

        override fun newArray(size: Int): Array<NoDestination?> = arrayOfNulls(size)
    }
}
