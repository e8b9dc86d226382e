/*
 * Holds one block's id and title plus three optional parts: an Image, a ConcurrentBlockContent and
 * a Bag. ConcurrentBlockJsonAdapter reads it from JSON, and it travels between Android components
 * as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order
 * (id, title, image, content, analytics), because a Parcel is read back in sequence with no field
 * names.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConcurrentBlock(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: Image?,
    @Json(name = "content") val content: ConcurrentBlockContent?,
    @Json(name = "analytics") val analytics: Bag?
) : Parcelable {

    /**
     * Zero declares that the parcelled form carries no file descriptors.
     */
    override fun describeContents() = 0

    // Each nullable value is preceded by a marker: 0 for null, 1 for present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Each nested part writes its own fields right after its marker, so the reader must
        // consume the marker before calling that part's creator.
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        if (content == null) dest.writeInt(0) else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (analytics == null) dest.writeInt(0) else {
            dest.writeInt(1)
            analytics.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConcurrentBlock> {
            // The !! on both strings throws if the Parcel holds null there; a Parcel filled by
            // writeToParcel never does, since id and title are non-null.
            override fun createFromParcel(source: Parcel): ConcurrentBlock {
                return ConcurrentBlock(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ConcurrentBlockContent.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Bag.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<ConcurrentBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
