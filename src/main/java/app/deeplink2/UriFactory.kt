/*
 * Builds the Uris for the app's main screens, from channels, programs and media to account pages.
 * Several parameters are typed models such as Service and Media, and some have defaults.
 */
package app.deeplink2

import android.net.Uri
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin

interface UriFactory {
    /**
     * When the caller gives no origin, it defaults to Origin.DEEPLINK.
     */
    fun channelUri(code: String, origin: Origin = Origin.DEEPLINK): Uri
    fun liveUri(): Uri
    fun clipUri(id: Long, slug: String): Uri
    fun categoryUri(id: String, slug: String): Uri
    fun serviceUri(service: Service, origin: Origin): Uri
    fun programUri(id: Long, slug: String): Uri

    fun accountUri(): Uri
    fun helpUri(): Uri
    fun profileUri(): Uri
    fun settingsUri(): Uri

    fun homeUri(): Uri
    fun serviceSectionUri(service: Service, error: String): Uri
    fun searchUri(query: String): Uri
    /**
     * programId defaults to the literal text "{programId}" rather than a real id, so only slug is
     * required.
     */
    fun subscriptionUri(programId: String = "{programId}", slug: String, seasonNumber: Long? = null, origin: Origin = Origin.DEEPLINK): Uri
    /**
     * Unlike subscriptionUri, this builder takes a numeric programId and has no defaults.
     */
    fun seasonUri(programId: Long, slug: String, number: Long?, origin: Origin): Uri
    fun videoUri(id: Long): Uri
    fun rootUri(): Uri
    fun mediaUri(media: Media, origin: Origin): Uri
}
