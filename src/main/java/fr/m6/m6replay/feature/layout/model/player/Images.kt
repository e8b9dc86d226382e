/*
 * Holds the three optional player images and moves them across Android Parcels by hand.
 * writeToParcel handles jingle, adJingle and adSlate in that order, writing a 1 followed by the
 * image's own data for each present image, or a lone 0 for null. Creator.createFromParcel reads
 * the same flags in the same order, so both methods must change together.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.layout.model.Image
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Images(
    @Json(name = "jingle")
    val jingle: Image?,
    @Json(name = "ad_jingle")
    val adJingle: Image?,
    @Json(name = "ad_slate")
    val adSlate: Image?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: with only adSlate set, the parcel holds 0, 0, 1 and then adSlate's fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (jingle != null) {
            out.writeInt(1)
            jingle.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        if (adJingle != null) {
            out.writeInt(1)
            adJingle.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        if (adSlate != null) {
            out.writeInt(1)
            adSlate.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<Images> {
        override fun createFromParcel(source: Parcel): Images {
            // Each argument consumes one flag and, if that flag is non-zero, one Image from the
            // parcel. Kotlin evaluates the arguments in their written order, which matches the
            // write order.
            return Images(
                jingle = if (source.readInt() != 0) {
                    parcelableCreator<Image>().createFromParcel(source)
                } else {
                    null
                },
                adJingle = if (source.readInt() != 0) {
                    parcelableCreator<Image>().createFromParcel(source)
                } else {
                    null
                },
                adSlate = if (source.readInt() != 0) {
                    parcelableCreator<Image>().createFromParcel(source)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = Creator()
    }
}
