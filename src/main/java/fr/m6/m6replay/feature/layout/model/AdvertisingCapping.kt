/*
 * Value holding a capping type and a duration in seconds, mapped by Moshi from the JSON keys type
 * and duration. It implements Parcelable by hand: writeToParcel and the nested creator must read
 * and write the same fields in the same order.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisingCapping(
        @Json(name = "type")
        val type: String,
        @Json(name = "duration")
        val durationInSeconds: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes type then duration; createFromParcel reads in this exact order, and any change must
     * be made on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(durationInSeconds)
    }

    companion object {
        @JvmField
        val CREATOR = AdvertisingCappingCreator()
    }

    class AdvertisingCappingCreator : Parcelable.Creator<AdvertisingCapping> {
        /**
         * readString()!! throws if a null string was written, since the constructor needs a
         * non-null type.
         */
        override fun createFromParcel(parcel: Parcel) = AdvertisingCapping(
                parcel.readString()!!,
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<AdvertisingCapping>(size)
    }
}
