/*
 * Holds a play request for a replay media so it can be routed and carried across parcels. The
 * media is identified by program id and media id, with an optional Media, time code and externally
 * supplied premium content. Premium content prefers the external value and falls back to the
 * Media, so a request with neither is never routed to the premium screen. Equality, hashing and
 * parceling all cover the same seven fields.
 */
package fr.m6.m6replay.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink2.PremiumUriFactory
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import com.sollevia.common.util.ParcelUtils

class PendingMedia(
    override val uri: Uri,
    override val origin: Origin,
    val media: Media?,
    val externalPremiumContent: PremiumContent?,
    val programId: Long,
    val mediaId: String,
    val timeCode: Long?
) : PendingData() {

    /**
     * E.g. with no external content but a Media, the Media serves as the premium content; with
     * both present, the external one wins.
     */
    override val premiumContent: PremiumContent?
        get() = externalPremiumContent ?: media

    /**
     * Unlike PendingLive, builds the link even without a Media, from the program and media ids
     * plus the uri and origin.
     */
    override fun createDeepLink(deepLinkCreator: PremiumUriFactory): Uri? {
        // The first parameter keeps its default value
        return deepLinkCreator.premiumContentUri(
            contentId = programId,
            slug = mediaId,
            referrerUri = uri,
            origin = origin
        )
    }

    /**
     * Two nulls compare equal for each nullable field, and hashCode hashes each null as 0, so
     * equal requests hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingMedia) return false

        return uri == other.uri && origin == other.origin &&
                media == other.media && externalPremiumContent == other.externalPremiumContent &&
                programId == other.programId && mediaId == other.mediaId &&
                timeCode == other.timeCode
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (externalPremiumContent?.hashCode() ?: 0)
        result = 31 * result + programId.hashCode()
        result = 31 * result + mediaId.hashCode()
        result = 31 * result + (timeCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("PendingMedia(uri=" + uri
                + ", origin=" + origin
                + ", media=" + media
                + ", externalPremiumContent=" + externalPremiumContent
                + ", programId=" + programId
                + ", mediaId=" + mediaId
                + ", timeCode=" + timeCode
                + ')')
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel; the external premium content is written with
     * the plain Parcel method rather than ParcelUtils, so it is read back the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, uri)
        ParcelUtils.writeEnum(dest, origin)
        ParcelUtils.writeParcelable(dest, flags, media)
        dest.writeParcelable(externalPremiumContent, flags)
        dest.writeLong(programId)
        dest.writeString(mediaId)
        // The nullable time code goes through ParcelUtils, paired with ParcelUtils.readLong on the
        // read side.
        ParcelUtils.writeLong(dest, timeCode)
    }

    companion object {
        @JvmField
        val CREATOR = PendingMediaCreator()
    }

    class PendingMediaCreator : Parcelable.Creator<PendingMedia> {
        override fun createFromParcel(source: Parcel): PendingMedia {
            val uri: Uri = ParcelUtils.readParcelable(source, Uri.CREATOR)!!
            val origin: Origin = ParcelUtils.readEnum(source, Origin::class.java)!!
            val media: Media? = ParcelUtils.readParcelable(source, Media.CREATOR)
            // PremiumContent's class loader lets Parcel resolve whichever concrete subclass was
            // written.
            val externalPremiumContent = source.readParcelable<PremiumContent?>(
                PremiumContent::class.java
                    .classLoader
            )
            val programId = source.readLong()
            // The media id is non-null, so a missing string fails here with a
            // NullPointerException.
            val mediaId: String = source.readString()!!
            val timeCode = ParcelUtils.readLong(source)
            return PendingMedia(
                uri,
                origin,
                media,
                externalPremiumContent,
                programId,
                mediaId,
                timeCode
            )
        }

        override fun newArray(size: Int): Array<PendingMedia?> =
            arrayOfNulls(size)
    }
}
