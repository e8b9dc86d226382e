/*
 * Chapter holds two integer bounds and a type string, mapped from JSON by ChapterJsonAdapter and
 * passed through Android Parcels.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chapter(
    @Json(name = "tcStart")
    val tcStart: Int,
    @Json(name = "tcEnd")
    val tcEnd: Int,
    @Json(name = "type")
    val type: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (int, int, string) must match the read order in createFromParcel, because
     * the Parcel stores values by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tcStart)
        dest.writeInt(tcEnd)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<Chapter> {
        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }

        /**
         * type must not come back null here; the non-null assertion throws otherwise.
         */
        override fun createFromParcel(source: Parcel): Chapter {
            return Chapter(
                source.readInt(),
                source.readInt(),
                source.readString()!!
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = Creator()
    }
}
