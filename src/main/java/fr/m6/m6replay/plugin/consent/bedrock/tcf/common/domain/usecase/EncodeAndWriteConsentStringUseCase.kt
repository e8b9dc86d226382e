package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import consent4.TcStringState
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.ZoneOffset
import ads.provider.AdConsumer

class EncodeAndWriteConsentStringUseCase(
    val tcStringSupplier: AdConsumer,
    private val encodeTcStringUseCase: EncodeTcStringUseCase
) : UseCase<EncodeTcStringUseCase.Param, Single<TcStringState.Present>> {

    /**
     * Every call on the same UTC day passes the same instant. For example, any time on one day
     * maps to 00:00:00Z of that day.
     */
    override fun execute(encodingParams: EncodeTcStringUseCase.Param): Single<TcStringState.Present> {
        // The consent is dated at the start of the current UTC day
        val instant = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC)
        // Encoding runs first, and only the encoded string is handed to tcStringSupplier, then
        // given back as the written state.
        return io.reactivex.rxjava3.core.Single.fromCallable { encodeTcStringUseCase.encode(encodingParams, instant) }
            .map { encoded -> TcStringState.Present(encoded).also { tcStringSupplier.accept(it) } }
    }
}
