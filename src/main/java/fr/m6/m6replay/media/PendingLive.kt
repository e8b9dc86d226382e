/*
 * Holds a play request for a live service, optionally tied to a TV programme, so it can be routed
 * and carried across parcels. The programme doubles as the premium content, so a request without
 * one has no premium content and createDeepLink then returns null. Equality, hashing and parceling
 * all cover the same four fields.
 */
package fr.m6.m6replay.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink2.PremiumUriFactory
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.util.Origin
import com.sollevia.common.util.ParcelUtils

class PendingLive(
    override val uri: Uri,
    override val origin: Origin,
    val service: Service,
    val tvProgram: TvProgram?
) : PendingData() {

    /**
     * A TvProgram is itself PremiumContent, so the programme is returned as is.
     */
    override val premiumContent: PremiumContent?
        get() = tvProgram

    override fun createDeepLink(deepLinkCreator: PremiumUriFactory): Uri? {
        return tvProgram?.let { tvProgram ->
            deepLinkCreator.premiumContentPageUri(
                tvProgram,
                uri,
                origin
            )
        }
    }

    /**
     * Value equality over all four fields; hashCode combines the same fields, with a null
     * programme as 0, so equal requests hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingLive) return false

        return uri == other.uri && origin == other.origin &&
                service == other.service && tvProgram == other.tvProgram
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + (tvProgram?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PendingLive(uri=$uri, origin=$origin, service=$service, tvProgram=$tvProgram)"
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel: uri, origin, service, then the nullable
     * programme.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, uri)
        ParcelUtils.writeEnum(dest, origin)
        ParcelUtils.writeParcelable(dest, flags, service)
        ParcelUtils.writeParcelable(dest, flags, tvProgram)
    }

    companion object {
        @JvmField
        val CREATOR = PendingLiveCreator()
    }

    class PendingLiveCreator : Parcelable.Creator<PendingLive> {
        override fun createFromParcel(source: Parcel): PendingLive {
            // The first three values are required, so a null one makes the not-null assertion
            // throw here; only the programme may come back null.
            val uri: Uri = ParcelUtils.readParcelable(source, Uri.CREATOR)!!
            val origin: Origin = ParcelUtils.readEnum(source, Origin::class.java)!!
            val service: Service = ParcelUtils.readParcelable(source, Service.CREATOR)!!
            val tvProgram: TvProgram? = ParcelUtils.readParcelable(source, TvProgram.CREATOR)
            return PendingLive(uri, origin, service, tvProgram)
        }

        override fun newArray(size: Int): Array<PendingLive?> =
            arrayOfNulls(size)
    }
}
