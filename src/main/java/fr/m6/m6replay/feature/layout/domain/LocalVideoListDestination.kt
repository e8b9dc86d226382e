/*
 * A destination for a video list identified by a program id, parceled as a single string.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

data class LocalVideoListDestination(val programId: String) : Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(programId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalVideoListDestination> {
            // The id is read back with !! because the non-null property means writeToParcel never
            // writes null here.
            override fun createFromParcel(parcel: Parcel): LocalVideoListDestination = LocalVideoListDestination(parcel.readString()!!)

            override fun newArray(size: Int): Array<LocalVideoListDestination?> = arrayOfNulls(size)
        }
    }
}
