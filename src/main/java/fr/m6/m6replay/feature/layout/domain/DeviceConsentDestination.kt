/*
 * Singleton destination with no data. It parcels a single 1, and its CREATOR turns that back into
 * the same instance, returning null only when it reads 0.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

object DeviceConsentDestination : Destination() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<DeviceConsentDestination?> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) DeviceConsentDestination else null

        override fun newArray(size: Int): Array<DeviceConsentDestination?> = arrayOfNulls(size)
    }
}
