package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker

/**
 * Reporting hooks for the app rating prompt.
 */
interface AppRatingTaggingPlan : TaggingPlanMarker {
    fun reportAppRatingLikeClick()
    fun reportAppRatingDislikeClick()
    fun reportAppRatingStoreClick()
    fun reportAppNorvaFenSupportClick()
}
