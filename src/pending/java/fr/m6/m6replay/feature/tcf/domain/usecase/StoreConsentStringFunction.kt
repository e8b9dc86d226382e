package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.feature.tcf.model.ConsentString

import io.reactivex.functions.Function

/**
 * Stores the encoded TCString as the consent string and emits it.
 */
internal class StoreConsentStringFunction(
    private val useCase: EncodeAndWriteConsentStringUseCase
) : Function<String, ConsentString.Set> {
    /**
     * The supplier is updated before the value is emitted, so downstream subscribers already see
     * it stored.
     */
    override fun apply(encodedString: String): ConsentString.Set =
        ConsentString.Set(encodedTcString = encodedString).also { consentString ->
            useCase.tcStringSupplier.updateConsentString(consentString)
        }
}
