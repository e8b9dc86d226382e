package app.policy

import app.image.ImageProvider
import fr.m6.m6replay.model.replay.rating.ContentRating

/**
 * Filters content by its content rating.
 */
interface ContentRatingFilter {

    /**
     * Returns true when the provider's content rating is let through.
     */
    fun accepts(provider: ImageProvider<ContentRating>): Boolean
}
