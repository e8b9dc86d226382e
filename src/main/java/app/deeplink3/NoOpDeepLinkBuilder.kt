package app.deeplink3

import app.deeplink2.UriFactory
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

/**
 * A deep link builder that adds nothing.
 */
object NoOpDeepLinkBuilder : (DeepLinkMatcher.RouteBuilder, UriFactory) -> Unit {

    /**
     * Leaves the builder untouched; this is the default customBuilder of DeepLinkConfig.
     */
    override fun invoke(builder: DeepLinkMatcher.RouteBuilder, uriFactory: UriFactory) {
        // Nothing
    }

}
