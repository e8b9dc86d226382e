/*
 * A singleton destination for operator cast resolution that extends Destination directly rather
 * than ExternalDestination. It parcels one int, which reading consumes before returning the same
 * instance.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

object OperatorCastResolutionDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<OperatorCastResolutionDestination> {
        override fun createFromParcel(parcel: Parcel): OperatorCastResolutionDestination
            = parcel.readInt().let { OperatorCastResolutionDestination }

        override fun newArray(size: Int): Array<OperatorCastResolutionDestination?> {
            return arrayOfNulls(size)
        }
    }
}
