package content.rating

import fr.m6.m6replay.model.replay.rating.ContentRating

import g10.t_2

/**
 * Interface repository pour la récupération de la liste des ContentRating.
 */
interface ContentRatingProvider {

    /**
     * Récupère la liste des toutes les [ContentRating].
     */
    fun getContentRatings(): t_2<List<ContentRating>>
}
