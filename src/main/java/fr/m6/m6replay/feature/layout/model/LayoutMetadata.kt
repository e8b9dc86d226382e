/*
 * Holds a layout's id, theme and title and writes them to a Parcel in that order, and CREATOR
 * reads them back in the same order.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Layout's metadata.
 */
@JsonClass(generateAdapter = true)
data class LayoutMetadata(
    @Json(name = "id")
    val id: String,
    @Json(name = "theme")
    val theme: Theme,
    @Json(name = "title")
    val title: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        theme.writeToParcel(parcel, 0)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<LayoutMetadata> {
        override fun createFromParcel(parcel: Parcel): LayoutMetadata {
            // Both strings use non-null assertions, so a parcel whose id or title slot holds null
            // throws instead of building the object.
            return LayoutMetadata(
                id = parcel.readString()!!,
                theme = Theme.CREATOR.createFromParcel(parcel),
                title = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LayoutMetadata?> = arrayOfNulls(size)
    }
}
