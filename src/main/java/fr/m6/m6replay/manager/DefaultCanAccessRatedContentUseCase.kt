package fr.m6.m6replay.manager

import app.policy.ContentRatingFilter
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.model.replay.rating.RatedContent

/**
 * Lets through the content the shared rating manager allows now (its limit and its time range).
 */
class DefaultCanAccessRatedContentUseCase : ContentRatingFilter {

    override fun accepts(provider: RatedContent<ContentRating>): Boolean =
        M6ContentRatingManager.sInstance.canAccessContentNow(provider)
}
