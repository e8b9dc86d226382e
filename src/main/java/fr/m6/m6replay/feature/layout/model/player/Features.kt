/*
 * Holds three player feature flags that Moshi reads from JSON and that can pass between Android
 * components as a Parcelable. The parcel stores only ints, in field order.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Features(
        @Json(name = "chromecast") val chromecast: Boolean,
        @Json(name = "exportable") val exportable: Boolean,
        @Json(name = "startOver") val startOver: Boolean?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (chromecast) 1 else 0)
        dest.writeInt(if (exportable) 1 else 0)
        // The nullable startOver is written as a presence int and then, only if present, its
        // value, so a null survives the round trip. createFromParcel must read in exactly this
        // order.
        if (startOver != null) {
            dest.writeInt(1)
            dest.writeInt(if (startOver) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Features> {
            // Reads the ints back in the same order as writeToParcel, and any non-zero int counts
            // as true. startOver's value is read only when its presence int is non-zero; otherwise
            // it becomes null.
            override fun createFromParcel(source: Parcel) = Features(
                    chromecast = source.readInt() != 0,
                    exportable = source.readInt() != 0,
                    startOver = if (source.readInt() != 0) source.readInt() != 0 else null)

            override fun newArray(size: Int) = arrayOfNulls<Features>(size)
        }
    }
}
