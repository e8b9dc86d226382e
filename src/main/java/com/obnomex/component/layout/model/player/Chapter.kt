/*
 * Describes one timed segment of a stream, two Int bounds and a CreditsType, readable from JSON
 * and passable as a Parcel.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import app.media.model.CreditsType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chapter(
    @Json(name = "tcStart") val tcStart: Int,
    @Json(name = "tcEnd") val tcEnd: Int,
    @Json(name = "type") val type: CreditsType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the read order in createFromParcel: two ints, then the enum name, which
     * valueOf turns back and rejects if it is not a CreditsType constant.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tcStart)
        out.writeInt(tcEnd)
        out.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = object : Parcelable.Creator<Chapter> {
            override fun createFromParcel(parcel: Parcel): Chapter {
                return Chapter(
                    tcStart = parcel.readInt(),
                    tcEnd = parcel.readInt(),
                    type = CreditsType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Chapter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
