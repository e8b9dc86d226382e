package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString
import fr.m6.m6replay.feature.tcf.repository.TcStringSupplier

import io.reactivex.Single

/**
 * Use case that updates the supplier with the encoded TCString and emits the updated ConsentString.
 */
class EncodeAndWriteConsentStringUseCase(
    val tcStringSupplier: TcStringSupplier,
    private val encodeTcStringUseCase: EncodeTcStringUseCase
) : UseCase<TcfConsent, Single<ConsentString.Set>> {
    /**
     * The supplier is written inside map, so it is written only once subscribed and only after
     * encoding succeeds. An encoding error reaches the subscriber and leaves the stored string
     * unchanged.
     */
    override fun execute(param: TcfConsent): Single<ConsentString.Set> = encodeTcStringUseCase
        .execute(param)
        .map(StoreConsentStringFunction(this))
}
