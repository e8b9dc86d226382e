package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase
import io.reactivex.rxjava3.core.Single

class DefaultAuthenticatePartnerOffersUseCase : AuthenticatePartnerOffersUseCase {

    /**
     * Every call passes a new UnsupportedOperationException to Single.n, and no partner
     * authentication is attempted.
     */
    override fun execute(): Single<String> {
        return Single.error(UnsupportedOperationException())
    }
}
