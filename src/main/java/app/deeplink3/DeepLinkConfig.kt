package app.deeplink3

import app.deeplink2.UriFactory
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

/**
 * Holds the configuration for the deep links in the app.
 *
 * @property scheme The app scheme
 * @property webSchemeAndHost The web scheme and host
 * @property customBuilder A custom deep link builder.
 */
data class DeepLinkConfig(
        val scheme: String = "exampleapp",
        val webSchemeAndHost: String = "https://www.exampleapp.example",
        val customBuilder: (DeepLinkMatcher.RouteBuilder, UriFactory) -> Unit = NoOpDeepLinkBuilder
)
