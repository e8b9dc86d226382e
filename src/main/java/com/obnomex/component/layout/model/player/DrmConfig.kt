/*
 * Carries seven required string settings used by Drm, read from JSON and moved between components
 * as a Parcel.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrmConfig(
    @Json(name = "customerCode") val customerCode: String,
    @Json(name = "platform") val platform: String,
    @Json(name = "serviceCode") val serviceCode: String,
    @Json(name = "contentId") val contentId: String,
    @Json(name = "contentType") val contentType: String,
    @Json(name = "uid") val uid: String,
    @Json(name = "uidType") val uidType: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The seven strings go out in declaration order with no count or marker around them, so
     * createFromParcel must read them back in exactly this sequence; Drm calls this directly,
     * placing these strings right after its type name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(customerCode)
        out.writeString(platform)
        out.writeString(serviceCode)
        out.writeString(contentId)
        out.writeString(contentType)
        out.writeString(uid)
        out.writeString(uidType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrmConfig> = object : Parcelable.Creator<DrmConfig> {
            override fun createFromParcel(parcel: Parcel): DrmConfig {
                // Each read is non-null asserted, so a parcel holding a null in any of the seven
                // positions fails here with NullPointerException.
                return DrmConfig(
                    customerCode = parcel.readString()!!,
                    platform = parcel.readString()!!,
                    serviceCode = parcel.readString()!!,
                    contentId = parcel.readString()!!,
                    contentType = parcel.readString()!!,
                    uid = parcel.readString()!!,
                    uidType = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DrmConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
