/*
 * Holds one playable media source, read from JSON under the listed keys and passed between Android
 * components as a Parcel. writeToParcel and CREATOR must agree field by field: strings go in
 * declaration order, the quality enum as its name, and the optional Drm behind an int flag, so any
 * field added to one side must be added to the other at the same position.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import app.media.model.VideoQuality
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Asset(
    @Json(name = "reference") val reference: String,
    @Json(name = "quality") val quality: VideoQuality,
    @Json(name = "drm") val drm: Drm?,
    @Json(name = "format") val format: String,
    @Json(name = "provider") val provider: String,
    @Json(name = "container") val container: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reference)
        out.writeString(quality.name)
        // A 0 or 1 marker tells createFromParcel whether Drm fields follow; for a null drm the
        // sequence is reference, quality name, 0, format, provider, container.
        if (drm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            drm.writeToParcel(out, flags)
        }
        out.writeString(format)
        out.writeString(provider)
        out.writeString(container)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = object : Parcelable.Creator<Asset> {
            override fun createFromParcel(parcel: Parcel): Asset {
                return Asset(
                    reference = parcel.readString()!!,
                    quality = VideoQuality.valueOf(parcel.readString()!!),
                    drm = if (parcel.readInt() == 0) null else Drm.CREATOR.createFromParcel(parcel),
                    format = parcel.readString()!!,
                    provider = parcel.readString()!!,
                    container = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Asset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
