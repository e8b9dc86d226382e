package fr.m6.m6replay.feature.parentalcontrol.usecase

import fr.m6.m6replay.component.contentrating.domain.model.ContentRating
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Supplies one ContentRating as a Single, with GetContentRatingUseCase and
 * GetParentalControlUseCase as collaborators.
 */
class GetParentalControlContentRatingUseCase(
    private val getContentRatingUseCase: GetContentRatingUseCase,
    private val getParentalControlUseCase: GetParentalControlUseCase
) : NoParamUseCase<Single<ContentRating>> {

}
