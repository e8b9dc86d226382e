package fr.m6.m6replay.feature.esi.domain.usecase

import g10.t_2
import functional.Supplier

interface AuthenticatePartnerOffersUseCase : Supplier<t_2<String>> {
    /**
     * Carries no message or cause; the fake returns it when the current user or its id is null.
     */
    class AuthenticateEsiException : Exception()
}
