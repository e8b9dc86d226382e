package fr.m6.m6replay.feature.esi.fake

import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase
import io.reactivex.rxjava3.core.Single
import app.session.SessionSource
import network.auth.AuthRepository

/**
 * Fake implementation of [AuthenticatePartnerOffersUseCase]
 */
class FakeAuthenticatePartnerOffersUseCase(
    private val partnerRepository: AuthRepository,
    private val userManager: SessionSource
) : AuthenticatePartnerOffersUseCase {

    /**
     * Gets partner token
     */
    override fun execute(): Single<String> {
        // Get current userId
        return userManager.currentUserInfo()?.uid?.let { userId ->
            partnerRepository.requestToken(
                userId = userId,
                params = mapOf(
                    "expectedResult" to "ALLOW_DEFAULT_ACCESS",
                    "partnerUid" to "fake"
                )
            )
        } ?: Single.error(AuthenticatePartnerOffersUseCase.AuthenticateEsiException())
    }
}
