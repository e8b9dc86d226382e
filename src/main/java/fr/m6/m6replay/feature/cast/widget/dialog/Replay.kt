/*
 * Content that identifies a replay by its media id string, which is the only value parcelled.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Parcel
import android.os.Parcelable

open class Replay(val mediaId: String) : Content {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
    }

    companion object CREATOR : Parcelable.Creator<Replay> {

        /**
         * The creator always builds a plain Replay. It throws through !! if the media id reads
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel) = Replay(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Replay?>(size)
    }
}
