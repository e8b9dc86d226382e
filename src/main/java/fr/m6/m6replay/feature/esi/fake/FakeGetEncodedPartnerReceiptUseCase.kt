/*
 * Asks the repository to authenticate with fixed event data and returns its Single of String
 * unchanged.
 */
package fr.m6.m6replay.feature.esi.fake

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.esi.domain.repository.EsiRepository

import io.reactivex.Single

class FakeGetEncodedPartnerReceiptUseCase(private val partnerRepository: EsiRepository) : NoParamUseCase<Single<String>> {

    override fun execute(): Single<String> {
        // These fixed keys and values are the same map that FakeGetPartnerReceiptUseCase sends.
        val eventData = mapOf(
            "expectedResult" to "ALLOW_DEFAULT_ACCESS",
            "partnerUid" to "fake"
        )
        return partnerRepository.authenticate(eventData)
    }
}
