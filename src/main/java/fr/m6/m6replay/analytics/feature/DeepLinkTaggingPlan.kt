package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

/**
 * Reporting hook for a deep link the app has matched.
 */
interface DeepLinkTaggingPlan : TaggingPlanMarker {
    fun reportDeepLinkReceivedEvent(deepLink: DeepLinkMatcher.DeepLink, fromExternalApplication: Boolean)
}
