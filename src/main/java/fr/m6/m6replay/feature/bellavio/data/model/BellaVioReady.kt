/*
 * Ready status carrying a box's details, which it writes as five strings to a Parcel; CREATOR
 * reads them back.
 */
package fr.m6.m6replay.feature.bellavio.data.model

import android.os.Parcel
import android.os.Parcelable

data class BellaVioReady(
    val uid: String,
    val network: String,
    val networkId: String,
    val boxId: String,
    val boxType: String
) : BellaVioState(), Parcelable {
    /**
     * The write order must match the read order in createFromParcel: uid, network, networkId,
     * boxId, boxType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(network)
        dest.writeString(networkId)
        dest.writeString(boxId)
        dest.writeString(boxType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BellaVioReady> {
        override fun createFromParcel(parcel: Parcel): BellaVioReady {
            // Arguments are evaluated left to right, so the reads follow the write order; a null
            // string throws at !!.
            return BellaVioReady(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BellaVioReady?> {
            return arrayOfNulls(size)
        }
    }
}
