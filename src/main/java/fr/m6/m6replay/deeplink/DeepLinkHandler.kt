/*
 * Static entry point that opens URIs through uriLauncher and recognises deep links through
 * deepLinkMatcher. Both lateinit properties must be assigned before any method runs, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package fr.m6.m6replay.deeplink

import android.content.Context
import android.net.Uri
import app.deeplink2.UriOpener
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

object DeepLinkHandler {

    lateinit var uriLauncher: UriOpener
    lateinit var deepLinkMatcher: DeepLinkMatcher

    @JvmStatic
    fun launch(context: Context, uri: Uri?) {
        // A null URI is ignored; any other URI is opened with fromOutside set to false.
        if (uri != null) {
            uriLauncher.open(context = context, uri = uri, fromOutside = false)
        }
    }

    @JvmStatic
    fun isDeepLink(uri: Uri?): Boolean {
        return matchDeepLink(uri) != null
    }

    @JvmStatic
    fun matchDeepLink(uri: Uri?): DeepLinkMatcher.DeepLink? {
        return deepLinkMatcher.match(uri)
    }
}
