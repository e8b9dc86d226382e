/*
 * Carries the DRM request parameters for one piece of content. Moshi decodes it from JSON, and it
 * can cross a Parcel as a run of strings. Those strings are written and read in one fixed order,
 * so writeToParcel and createFromParcel must change together.
 */
package fr.m6.m6replay.feature.layout.model.player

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
        @Json(name = "contentType") val contentType: ContentType,
        @Json(name = "uid") val uid: String,
        @Json(name = "uidType") val uidType: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customerCode)
        dest.writeString(platform)
        dest.writeString(serviceCode)
        dest.writeString(contentId)
        // The enum is stored by name so that createFromParcel can rebuild it with valueOf. If a
        // ContentType constant is renamed, valueOf throws on a parcel written under the old name.
        dest.writeString(contentType.name)
        dest.writeString(uid)
        // uidType may be null; writeString accepts a null and readString gives it back as null.
        dest.writeString(uidType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrmConfig> {
            // Every required string is asserted with !!, so a null where one is expected throws
            // NullPointerException instead of producing a partial object.
            override fun createFromParcel(source: Parcel) = DrmConfig(
                    customerCode = source.readString()!!,
                    platform = source.readString()!!,
                    serviceCode = source.readString()!!,
                    contentId = source.readString()!!,
                    contentType = ContentType.valueOf(source.readString()!!),
                    uid = source.readString()!!,
                    uidType = source.readString())

            override fun newArray(size: Int) = arrayOfNulls<DrmConfig>(size)
        }
    }
}
