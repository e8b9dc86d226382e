/*
 * Carries the display settings for one offer code. It is read from JSON through its generated
 * Moshi adapter and passed between Android components as a Parcelable. writeToParcel and CREATOR
 * must walk the fields in the same order, because a Parcel stores no field names.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.model.OperatorsChannels
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class OfferConfig(
    @Json(name = "offerCode") val offerCode: String,
    @Json(name = "logoPath") val logoPath: String? = null,
    @Json(name = "theme") val theme: Offer.Extra.Theme? = null,
    @Json(name = "mosaicImageKeys") val mosaicImageKeys: MutableList<String> = mutableListOf(),
    @Json(name = "operatorsChannels") val operatorsChannels: OperatorsChannels? = null,
    @Json(name = "claim") val claim: String? = null,
    @Json(name = "lockedTitle") val lockedTitle: String? = null,
    @Json(name = "lockedShortDescription") val lockedShortDescription: String? = null,
    @Json(name = "lockedContentTitle") val lockedContentTitle: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerCode)
        parcel.writeString(logoPath)
        // Each nullable nested object is preceded by an int flag, 0 for null and 1 for present,
        // which createFromParcel reads before deciding whether to call the nested creator.
        if (theme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            theme.writeToParcel(parcel, flags)
        }
        // The list is always written non-null, which is why createStringArrayList can be asserted
        // with !! on reading; it comes back as an ArrayList.
        parcel.writeStringList(mosaicImageKeys)
        if (operatorsChannels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            operatorsChannels.writeToParcel(parcel, flags)
        }
        parcel.writeString(claim)
        parcel.writeString(lockedTitle)
        parcel.writeString(lockedShortDescription)
        parcel.writeString(lockedContentTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferConfig> {
            // Reads values in exactly the order writeToParcel wrote them; offerCode is asserted
            // non-null because it was written from a non-null property.
            override fun createFromParcel(parcel: Parcel): OfferConfig = OfferConfig(
                offerCode = parcel.readString()!!,
                logoPath = parcel.readString(),
                theme = if (parcel.readInt() == 0) null else Offer.Extra.Theme.CREATOR.createFromParcel(parcel),
                mosaicImageKeys = parcel.createStringArrayList()!!,
                operatorsChannels = if (parcel.readInt() == 0) null else parcelableCreator<OperatorsChannels>().createFromParcel(parcel),
                claim = parcel.readString(),
                lockedTitle = parcel.readString(),
                lockedShortDescription = parcel.readString(),
                lockedContentTitle = parcel.readString()
            )

            override fun newArray(size: Int): Array<OfferConfig?> = arrayOfNulls(size)
        }
    }
}
