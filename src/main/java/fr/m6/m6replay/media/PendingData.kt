/*
 * Sealed, parcelable base for held play requests, carrying a deep link uri, origin and premium
 * content; each subtype builds its own deep link.
 */
package fr.m6.m6replay.media

import android.net.Uri
import android.os.Parcelable
import app.deeplink2.PremiumUriFactory
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.util.Origin

sealed class PendingData : Parcelable {
    abstract val uri: Uri
    abstract val origin: Origin
    abstract val premiumContent: PremiumContent?
    abstract fun createDeepLink(deepLinkCreator: PremiumUriFactory): Uri?
}
