package fr.m6.m6replay.feature.esi.fake

import io.reactivex.rxjava3.core.Single
import partner.order.PartnerOrderReceipt
import network.auth.AuthRepository
import app.navigation5.ScreenNavigator

/**
 * Fake implementation of [ScreenNavigator]
 */
class FakeExposePartnerOffersUseCase(
    private val partnerRepository: AuthRepository
) : ScreenNavigator {

    /**
     * Gets partner order receipt
     */
    override fun execute(): Single<PartnerOrderReceipt> =
        partnerRepository.requestSession(
            params = mapOf(
                "expectedResult" to "ALLOW_DEFAULT_ACCESS",
                "partnerUid" to "fake"
            )
        )
}
