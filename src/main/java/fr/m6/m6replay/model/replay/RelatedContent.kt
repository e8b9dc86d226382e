/*
 * Pairs an optional related excerpt with an optional program and parcels them in that order; the
 * parcel constructor reads them back the same way, so either may be null.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils

data class RelatedContent(
    val excerptItem: RelatedExcerptItem?,
    val program: Program?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, excerptItem)
        ParcelUtils.writeParcelable(dest, flags, program)
    }

    override fun describeContents() = 0

    /**
     * Read order must match writeToParcel: excerptItem first, then program.
     */
    constructor(source: Parcel) : this(
        ParcelUtils.readParcelable(source, RelatedExcerptItem.CREATOR),
        ParcelUtils.readParcelable(source, Program.CREATOR)
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedContent> = object : Parcelable.Creator<RelatedContent> {
            override fun createFromParcel(source: Parcel): RelatedContent = RelatedContent(source)
            override fun newArray(size: Int): Array<RelatedContent?> = arrayOfNulls(size)
        }
    }
}
