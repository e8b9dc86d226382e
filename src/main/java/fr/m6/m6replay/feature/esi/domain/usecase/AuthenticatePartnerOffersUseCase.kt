/*
 * Defines a no-parameter use case that yields a string, plus its failure exception.
 */
package fr.m6.m6replay.feature.esi.domain.usecase

import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.NoParamUseCase

interface AuthenticatePartnerOffersUseCase : NoParamUseCase<Single<String>> {
    class AuthenticateEsiException : Exception()
}
