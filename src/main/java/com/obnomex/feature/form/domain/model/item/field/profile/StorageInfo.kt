/*
 * Holds where a profile field's value is kept: a storage scope, the value path, and optional paths
 * for the update and create dates. It is read from JSON through its Moshi adapter and passed
 * between Android components as a Parcel. equals, hashCode and toString all cover the same four
 * properties.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import storage.StorageScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorageInfo(
    @Json(name = "valueStore") val valueStore: StorageScope,
    @Json(name = "valuePath") val valuePath: String,
    @Json(name = "updateDatePath") val updateDatePath: String?,
    @Json(name = "createDatePath") val createDatePath: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // Because this compares javaClass instead of using is, null or an instance of any other
        // class is never equal.
        if (this.javaClass != other?.javaClass)
            return false

        other as StorageInfo
        if (this.valueStore != other.valueStore)
            return false
        if (this.valuePath != other.valuePath)
            return false
        if (this.updateDatePath != other.updateDatePath)
            return false
        if (this.createDatePath != other.createDatePath)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Each nullable path adds 0 when it is null, which keeps hashCode consistent with equals.
        var result = this.valueStore.hashCode()
        result = 31 * result + this.valuePath.hashCode()
        result = 31 * result + (this.updateDatePath?.hashCode() ?: 0)
        result = 31 * result + (this.createDatePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "StorageInfo(" +
                "valueStore=${this.valueStore}, " +
                "valuePath=${this.valuePath}, " +
                "updateDatePath=${this.updateDatePath}, " +
                "createDatePath=${this.createDatePath})"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The scope is written as its enum name and rebuilt with valueOf, which throws if the name
        // is unknown; the write order here must match the read order in createFromParcel.
        dest.writeString(this.valueStore.name)
        dest.writeString(this.valuePath)
        dest.writeString(this.updateDatePath)
        dest.writeString(this.createDatePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorageInfo> = object : Parcelable.Creator<StorageInfo> {
            override fun createFromParcel(source: Parcel): StorageInfo {
                // valuePath must not be null in the parcel, while both date paths may come back as
                // null.
                return StorageInfo(
                    StorageScope.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<StorageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
