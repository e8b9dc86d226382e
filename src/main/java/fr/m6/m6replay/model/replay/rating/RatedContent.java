package fr.m6.m6replay.model.replay.rating;

/**
 * A contract for content that has a rating.
 */
public interface RatedContent<T extends ContentRating> {

    /**
     * @return The rating associated to this content.
     */
    T getRating();
}
