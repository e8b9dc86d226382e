package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class representing the list of upcoming media
 *
 * @param nextMediaList    the list of next media to watch
 * @param relatedMediaList the list of related media
 */
data class NextMedia(
    val nextMediaList: List<Media>,
    val relatedMediaList: List<Media>
) : Parcelable {

    /**
     * The parcel constructor reads both lists back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(nextMediaList)
        parcel.writeTypedList(relatedMediaList)
    }

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Media.CREATOR)!!,
        parcel.createTypedArrayList(Media.CREATOR)!!
    )

    /**
     * Returns the first entry watched below 95 percent that is also accessible. For example,
     * 94 qualifies and 95 does not. Returns null when the list is empty or nothing matches.
     */
    fun findNextMedia(): Media? {
        return nextMediaList.find { media: Media ->
            media.watchedPercent < 95 && media.premiumHelper.isAccessible
        }
    }

    /**
     * Uses the same rule as findNextMedia, applied to relatedMediaList.
     */
    fun findRelatedMedia(): Media? {
        return relatedMediaList.find { media: Media ->
            media.watchedPercent < 95 && media.premiumHelper.isAccessible
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NextMedia> = object : Parcelable.Creator<NextMedia> {
            override fun newArray(size: Int): Array<NextMedia?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): NextMedia? = NextMedia(source)
        }
    }
}
