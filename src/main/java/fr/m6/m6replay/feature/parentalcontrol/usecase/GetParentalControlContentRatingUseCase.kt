package fr.m6.m6replay.feature.parentalcontrol.usecase

import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Maybe

/**
 * Supplies the content rating the user's parental control restricts to, or nothing when the user
 * has no restriction.
 */
class GetParentalControlContentRatingUseCase(
    val getContentRatingUseCase: GetContentRatingUseCase,
    private val getParentalControlUseCase: GetParentalControlUseCase
) : NoParamUseCase<Maybe<ContentRating>> {

    /**
     * Without a maximum CSA id the ratings are never fetched. Otherwise the rating with that code
     * is picked, or the first rating when none has it.
     */
    override fun execute(): Maybe<ContentRating> =
        getParentalControlUseCase.execute()
            .flatMapMaybe { restriction ->
                restriction.maxCsaId
                    ?.let { maxCsaId ->
                        getContentRatingUseCase.execute()
                            .map { ratings -> ratings.firstOrNull { it.code == maxCsaId } ?: ratings.first() }
                            .toMaybe()
                    }
                    ?: Maybe.empty()
            }
}
