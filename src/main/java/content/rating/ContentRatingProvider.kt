package content.rating

import fr.m6.m6replay.model.replay.rating.ContentRating

import io.reactivex.rxjava3.core.Single

/**
 * Interface repository pour la récupération de la liste des ContentRating.
 */
interface ContentRatingProvider {

    /**
     * Récupère la liste des toutes les [ContentRating].
     */
    fun getContentRatings(): Single<List<ContentRating>>
}
