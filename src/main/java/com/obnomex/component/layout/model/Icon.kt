/*
 * An icon made of a caption, a name and an IconType, which Moshi can read from JSON and Android
 * can pass as a Parcelable. writeToParcel and IconCreator must keep the same field order: caption,
 * name, then the enum's constant name.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.text.IconType

@JsonClass(generateAdapter = true)
data class Icon(
    @Json(name = "caption") val caption: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: IconType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(caption)
        out.writeString(name)
        // The enum is stored as its name string, so IconType.valueOf in the creator must find that
        // same name.
        out.writeString(type.name)
    }

    class IconCreator : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon {
            // valueOf throws on a string that is not an IconType constant, and each !! throws if
            // the parcel held a null string.
            return Icon(
                parcel.readString()!!,
                parcel.readString()!!,
                IconType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = IconCreator()
    }
}
