/*
 * Links an optional media to a time code; the media is written first and the Long time code after,
 * and the parcel constructor reads them in that same order.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils

data class RelatedExcerptItem(
    val media: Media?,
    val timeCode: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, media)
        // Written with writeLong, so the time code is always present even when media is null.
        dest.writeLong(timeCode)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
        ParcelUtils.readParcelable(source, Media.CREATOR),
        source.readLong()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedExcerptItem> = object : Parcelable.Creator<RelatedExcerptItem> {
            override fun createFromParcel(source: Parcel): RelatedExcerptItem = RelatedExcerptItem(source)
            override fun newArray(size: Int): Array<RelatedExcerptItem?> = arrayOfNulls(size)
        }
    }
}
