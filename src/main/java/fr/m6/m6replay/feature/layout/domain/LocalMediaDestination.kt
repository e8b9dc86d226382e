/*
 * A player destination identified by one content id, parceled as a single string.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

data class LocalMediaDestination(val contentId: String) : PlayerDestination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentId)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * reading looks up. The !! holds because contentId is never written as null.
     */
    companion object CREATOR : Parcelable.Creator<LocalMediaDestination> {
        override fun createFromParcel(parcel: Parcel): LocalMediaDestination = LocalMediaDestination(parcel.readString()!!)
        override fun newArray(size: Int): Array<LocalMediaDestination?> = arrayOfNulls(size)
        }
}
