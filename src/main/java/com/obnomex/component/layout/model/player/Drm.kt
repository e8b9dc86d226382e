/*
 * Pairs a SourceType with its DrmConfig and flattens both into a Parcel, the enum as its name
 * followed by the config's own fields written inline.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import app.media.model.SourceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Drm(
    @Json(name = "type") val type: SourceType,
    @Json(name = "config") val config: DrmConfig
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        config.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Drm> = object : Parcelable.Creator<Drm> {
            // The config is read straight from the same parcel after the type name, so this must
            // mirror writeToParcel and DrmConfig's own field order.
            override fun createFromParcel(parcel: Parcel): Drm {
                return Drm(
                    type = SourceType.valueOf(parcel.readString()!!),
                    config = DrmConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Drm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
