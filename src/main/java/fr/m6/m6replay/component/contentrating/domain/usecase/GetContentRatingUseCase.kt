/*
 * Wraps ContentRatingProvider as a no-parameter use case returning the full rating list.
 */
package fr.m6.m6replay.component.contentrating.domain.usecase

import content.rating.ContentRatingProvider
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Single

/**
 * Supplies every content rating, as the bound [ContentRatingProvider] gives them.
 */
class GetContentRatingUseCase(
    private val contentRatingProvider: ContentRatingProvider
) : NoParamUseCase<Single<List<ContentRating>>> {

    /**
     * Passes the provider's Single through unchanged, adding no caching or fallback of its own.
     */
    override fun execute(): Single<List<ContentRating>> = contentRatingProvider.getContentRatings()
}
