package app.policy

import fr.m6.m6replay.model.replay.rating.RatedContent
import fr.m6.m6replay.model.replay.rating.ContentRating

/**
 * Filters content by its content rating.
 */
interface ContentRatingFilter {

    /**
     * Returns true when the provider's content rating is let through.
     */
    fun accepts(provider: RatedContent<ContentRating>): Boolean
}
