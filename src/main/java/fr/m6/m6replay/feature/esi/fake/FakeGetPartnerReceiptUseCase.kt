/*
 * Passes fixed event data to the repository's expose call and returns its Single of PartnerReceipt
 * unchanged.
 */
package fr.m6.m6replay.feature.esi.fake

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.esi.domain.model.PartnerReceipt
import fr.m6.m6replay.feature.esi.domain.repository.EsiRepository

import io.reactivex.Single

class FakeGetPartnerReceiptUseCase(private val partnerRepository: EsiRepository) : NoParamUseCase<Single<PartnerReceipt>> {

    override fun execute(): Single<PartnerReceipt> {
        val eventData = mapOf(
            "expectedResult" to "ALLOW_DEFAULT_ACCESS",
            "partnerUid" to "fake"
        )
        // Calls expose where FakeGetEncodedPartnerReceiptUseCase calls authenticate with the same
        // map.
        return partnerRepository.expose(eventData)
    }
}
