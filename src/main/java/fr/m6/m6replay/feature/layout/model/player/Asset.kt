/*
 * Asset is a record that Moshi maps from JSON and that can also travel inside an Android Parcel.
 * JSON mapping goes through AssetJsonAdapter. The hand-written writeToParcel and
 * Creator.createFromParcel must agree field by field and in the same order, because a Parcel
 * stores values by position and carries no field names.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obnomex.component.layout.model.player.Drm

@JsonClass(generateAdapter = true)
data class Asset(
    @Json(name = "reference")
    val reference: String,
    @Json(name = "quality")
    val quality: Quality,
    @Json(name = "drm")
    val drm: Drm?,
    @Json(name = "format")
    val format: String,
    @Json(name = "provider")
    val provider: String,
    @Json(name = "container")
    val container: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reference)
        dest.writeString(quality.name)
        // A presence flag comes before drm: 1 followed by its own fields, or 0 alone. The reader
        // uses this flag to know whether any Drm data follows.
        if (drm != null) {
            dest.writeInt(1)
            drm.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(format)
        dest.writeString(provider)
        dest.writeString(container)
    }

    class Creator : Parcelable.Creator<Asset> {
        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }

        /**
         * Fields are read in write order. quality is rebuilt with valueOf from the stored constant
         * name, which throws if no constant has that name. container is the only string read
         * without a non-null assertion.
         */
        override fun createFromParcel(source: Parcel): Asset {
            return Asset(
                source.readString()!!,
                Quality.valueOf(source.readString()!!),
                if (source.readInt() != 0) Drm.CREATOR.createFromParcel(source) else null,
                source.readString()!!,
                source.readString()!!,
                source.readString()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = Creator()
    }
}
