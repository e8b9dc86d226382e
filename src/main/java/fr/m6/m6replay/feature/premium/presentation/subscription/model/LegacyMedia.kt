/*
 * Holds a media entry with its offers, optional clip areas, content rating and owning program, and
 * moves it through Android Parcels by hand. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator.createFromParcel reads them back in that same order, so any field that is added or
 * moved must change in both places. equals and hashCode use the same eight properties, so equal
 * instances have equal hashes.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.model

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.ImageItem
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.model.replay.rating.RatedContent

/**
 * The rating is private and is exposed only through getRating, which implements RatedContent.
 */
class LegacyMedia(
    val mediaId: String,
    val offers: List<Offer>,
    val clipsAreas: List<Int>?,
    private val rating: ContentRating,
    val programId: Long,
    val programCode: String,
    val programTitle: String?,
    val programMainImage: Image?
) : ImageItem(), RatedContent<ContentRating> {

    class ParcelCreator : Parcelable.Creator<LegacyMedia> {
        override fun createFromParcel(parcel: Parcel): LegacyMedia {
            // Non-null strings and the rating are read through checkNotNull, so a Parcel without
            // them fails with IllegalStateException instead of building a half-filled object.
            return LegacyMedia(
                mediaId = checkNotNull(parcel.readString()),
                offers = parcel.readInt().let { size ->
                    ArrayList<Offer>(size).apply {
                        repeat(size) {
                            add(Offer.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                // A presence flag precedes the optional list
                clipsAreas = if (parcel.readInt() == 0x0) null else parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                },
                rating = checkNotNull(parcel.readParcelable<ContentRating>(LegacyMedia::class.java.classLoader)),
                programId = parcel.readLong(),
                programCode = checkNotNull(parcel.readString()),
                programTitle = parcel.readString(),
                programMainImage = parcel.readParcelable(LegacyMedia::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LegacyMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyMedia> = ParcelCreator()
    }

    override fun getRating(): ContentRating = rating

    /**
     * Folds each property into the running value with a multiplier of 31 and counts a null as 0,
     * over the same properties that equals compares.
     */
    override fun hashCode() =
        mediaId.hashCode().let { 31 * it + offers.hashCode() }
            .let { 31 * it + (clipsAreas?.hashCode() ?: 0) }
            .let { 31 * it + rating.hashCode() }
            .let { 31 * it + programId.hashCode() }
            .let { 31 * it + programCode.hashCode() }
            .let { 31 * it + (programTitle?.hashCode() ?: 0) }
            .let { 31 * it + (programMainImage?.hashCode() ?: 0) }

    override fun toString(): String {
        return StringBuilder().apply {
            append("LegacyMedia")
            append("(mediaId=").append(mediaId)
            append(", mediaOffers=").append(offers)
            append(", mediaClipsAreas=").append(clipsAreas)
            append(", mediaRating=").append(rating)
            append(", programId=").append(programId)
            append(", programCode=").append(programCode)
            append(", programTitle=").append(programTitle)
            append(", programMainImage=").append(programMainImage)
            append(")")
        }.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaId)
        out.writeInt(offers.size)
        for (mediaMoreOffer in offers) mediaMoreOffer.writeToParcel(out, flags)
        // The flag tells the reader whether a size and elements follow, so a null list and an
        // empty list come back as different values.
        if (clipsAreas == null) {
            out.writeInt(0x0)
        } else {
            out.writeInt(0x1)
            out.writeInt(clipsAreas.size)
            for (clipsArea in clipsAreas) out.writeInt(clipsArea)
        }
        // writeParcelable records the class name, so readParcelable can pick the matching creator
        // through the class loader passed on read.
        out.writeParcelable(rating, flags)
        out.writeLong(programId)
        out.writeString(programCode)
        out.writeString(programTitle)
        out.writeParcelable(programMainImage, flags)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is LegacyMedia
            && mediaId == other.mediaId
            && offers == other.offers
            && clipsAreas == other.clipsAreas
            && rating == other.rating
            && programId == other.programId
            && programCode == other.programCode
            && programTitle == other.programTitle
            && programMainImage == other.programMainImage
    }
}
