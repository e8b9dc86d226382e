/*
 * Describes playback progress: start and end titles, an optional resume position and an optional
 * Live window, which it parcels by hand. The two strings go first, then each nullable field as a 1
 * or 0 flag followed by its value when present. Creator reads everything back in the same
 * sequence.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progress(
    @Json(name = "startTitle")
    val startTitle: String,
    @Json(name = "endTitle")
    val endTitle: String,
    @Json(name = "tcResume")
    val tcResume: Int?,
    @Json(name = "live")
    val live: Live?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: tcResume = 120 and live = null give startTitle, endTitle, 1, 120, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startTitle)
        out.writeString(endTitle)
        if (tcResume != null) {
            out.writeInt(1)
            out.writeInt(tcResume)
        } else {
            out.writeInt(0)
        }
        if (live != null) {
            out.writeInt(1)
            live.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<Progress> {
        override fun createFromParcel(source: Parcel): Progress {
            // readString()!! throws if the parcel holds a null where a title is expected.
            // writeToParcel only writes non-null titles, so parcels it produces never reach that
            // case.
            return Progress(
                startTitle = source.readString()!!,
                endTitle = source.readString()!!,
                tcResume = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                },
                live = if (source.readInt() != 0) {
                    Live.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Progress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Progress> = Creator()
    }
}
