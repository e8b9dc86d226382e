package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase
import g10.t_2

class DefaultAuthenticatePartnerOffersUseCase : AuthenticatePartnerOffersUseCase {

    /**
     * Every call passes a new UnsupportedOperationException to t_2.n, and no partner
     * authentication is attempted.
     */
    override fun execute(): Any {
        return t_2.n<Any>(UnsupportedOperationException())
    }
}
