/*
 * A feature identified by its JSON "code" value, held in title, which can also be sent through an
 * Android Parcel as that single string.
 */
package fr.m6.m6replay.feature.premium.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(
        @Json(name = "code") val title: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(title)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = object : Parcelable.Creator<Feature> {
            // Reads back the one string written by writeToParcel; the !! throws if the parcel held
            // null there.
            override fun createFromParcel(parcel: Parcel) = Feature(parcel.readString()!!)

            override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
        }
    }
}
