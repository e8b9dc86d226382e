/*
 * Stateless content singleton, used where there is nothing to show. It still writes one int so
 * that it can be parcelled.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Parcel
import android.os.Parcelable

object NoContent : Content {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder value; the singleton itself carries no state
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NoContent> = object : Parcelable.Creator<NoContent> {
        // The int is read and discarded to keep the parcel position in step with writeToParcel.
        // The method returns the same singleton instead of a new object.
        override fun createFromParcel(parcel: Parcel): NoContent {
            parcel.readInt()
            return NoContent
        }

        override fun newArray(size: Int): Array<NoContent?> = arrayOfNulls(size)
    }
}
