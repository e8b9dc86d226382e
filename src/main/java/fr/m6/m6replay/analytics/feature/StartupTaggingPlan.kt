package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker

/**
 * Reporting hooks for the app launch: its start, its failure and the install referrer.
 */
interface StartupTaggingPlan : TaggingPlanMarker {
    fun reportAppLaunchStartEvent(isFirstLaunch: Boolean)
    fun reportAppLaunchError(data: Map<String, String>, errorCode: String)
    fun reportInstallReferrerEvent(referrerUrl: String)
}
