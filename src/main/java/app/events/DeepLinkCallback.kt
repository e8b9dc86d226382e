/*
 * Receives a matched deep link together with a boolean flag.
 */
package app.events

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

interface DeepLinkCallback {
    fun onDeepLinkMatched(param: DeepLinkMatcher.DeepLink, boolean: Boolean)
}
