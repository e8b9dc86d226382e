package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Use case checking if user has access to Premium content.
 */
class HasContentAccessUseCase(private val getLayoutUseCase: GetLayoutUseCase) : NoParamUseCase<Completable>
