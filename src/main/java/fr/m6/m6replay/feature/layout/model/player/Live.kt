/*
 * Carries a live window as two Long timestamps and writes them to a Parcel as two longs, start
 * first and then end.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Live(
    @Json(name = "startTimestamp")
    val startTimestamp: Long,
    @Json(name = "endTimestamp")
    val endTimestamp: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(startTimestamp)
        out.writeLong(endTimestamp)
    }

    class Creator : Parcelable.Creator<Live> {
        /**
         * Reads in exactly the order writeToParcel writes. Swapping the two reads would silently
         * swap start and end, since both are plain longs.
         */
        override fun createFromParcel(source: Parcel): Live {
            return Live(
                startTimestamp = source.readLong(),
                endTimestamp = source.readLong()
            )
        }

        override fun newArray(size: Int): Array<Live?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Live> = Creator()
    }
}
