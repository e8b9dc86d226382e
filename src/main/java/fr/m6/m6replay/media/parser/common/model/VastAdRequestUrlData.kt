/*
 * Holds ad-request URL settings (host, separators, targeting map, capping, user agent), which
 * Moshi reads from JSON and which pass between Android components as a Parcelable. writeToParcel
 * and ParcelCreator.createFromParcel must keep the same field order: three strings, then a
 * presence flag with the targeting entries, then the capping parcelable, then the user agent. Any
 * change to one side must be mirrored on the other, or later fields are read from the wrong
 * positions.
 */
package fr.m6.m6replay.media.parser.common.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.layout.model.AdvertisingCapping

@JsonClass(generateAdapter = true)
data class VastAdRequestUrlData(
    @Json(name = "host") val host: String,
    @Json(name = "hostTargetingSeparator") val hostTargetingSeparator: String?,
    @Json(name = "targetingKeysSeparator") val targetingKeysSeparator: String?,
    @Json(name = "targeting") val targeting: Map<String, String>?,
    @Json(name = "capping") val capping: AdvertisingCapping?,
    @Json(name = "userAgent") val userAgent: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(host)
            writeString(hostTargetingSeparator)
            writeString(targetingKeysSeparator)
            // A 0 or 1 flag marks a null map so the reader can tell it apart from an empty one;
            // for example, an empty map writes 1 and then a size of 0.
            if (targeting == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(targeting.size)
                for ((key, value) in targeting) {
                    writeString(key)
                    writeString(value)
                }
            }
            writeParcelable(capping, flags)
            writeString(userAgent)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VastAdRequestUrlData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VastAdRequestUrlData> {
        override fun createFromParcel(parcel: Parcel): VastAdRequestUrlData {
            with(parcel) {
                // host is never null when written, so the non-null assertion on read holds for
                // parcels produced by writeToParcel.
                return VastAdRequestUrlData(
                    host = readString()!!,
                    hostTargetingSeparator = readString(),
                    targetingKeysSeparator = readString(),
                    targeting = when (readInt()) {
                        // Any non-zero flag means a map is present, and the size read next decides
                        // exactly how many key and value string pairs follow.
                        0 -> null
                        else -> {
                            val size = readInt()
                            // LinkedHashMap keeps the order the entries were written in. Keys and
                            // values are read as nullable and cast to non-null types without a
                            // check.
                            val map = LinkedHashMap<String?, String?>(size)
                            for (i in 0 until size) {
                                val key = readString()
                                val value = readString()
                                map[key] = value
                            }
                            @Suppress("UNCHECKED_CAST")
                            map as Map<String, String>
                        }
                    },
                    capping = readParcelable<AdvertisingCapping>(VastAdRequestUrlData::class.java.classLoader),
                    userAgent = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<VastAdRequestUrlData?> {
            return arrayOfNulls(size)
        }
    }
}
