/*
 * Describes where a profile field lives: the store and path of its value, plus optional paths for
 * update and create dates. It is built from JSON by Moshi and can also be written to a Parcel.
 */
package fr.m6.m6replay.feature.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorageInfo(
        @Json(name = "valueStore") val valueStore: ProfileFieldStore,
        @Json(name = "valuePath") val valuePath: String,
        @Json(name = "updateDatePath") val updateDatePath: String?,
        @Json(name = "createDatePath") val createDatePath: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name and read back with valueOf, so the four strings must be read
        // in this same order.
        dest.writeString(valueStore.name)
        dest.writeString(valuePath)
        dest.writeString(updateDatePath)
        dest.writeString(createDatePath)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorageInfo> {

            override fun createFromParcel(source: Parcel) = StorageInfo(
                    ProfileFieldStore.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readString(),
                    source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<StorageInfo>(size)
        }
    }
}
