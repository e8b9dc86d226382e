/*
 * An image reference made of a caption, an id and an aspect ratio, decodable by Moshi and
 * parcelable. The ratio carries the @StringRatio qualifier, so JSON parsing uses the Float adapter
 * Moshi has for that qualifier. The parcel layout is caption, then id, then the raw float.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.data.adapter.StringRatio
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "caption") val caption: String,
    @Json(name = "id") val id: String,
    @StringRatio
    @Json(name = "ratio")
    val ratio: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(caption)
        out.writeString(id)
        out.writeFloat(ratio)
    }

    class ImageCreator : Parcelable.Creator<Image> {
        /**
         * Reads fields in the same order writeToParcel wrote them; !! throws if a string came back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ImageCreator()
    }
}
