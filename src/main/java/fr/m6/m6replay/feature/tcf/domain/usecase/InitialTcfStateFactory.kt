/*
 * Lazily fetches the TCF config and the consentable SDKs config through their use cases, then
 * caches each for the factory's lifetime.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.feature.tcf.model.TcfConfig

class InitialTcfStateFactory(
    private val getTcfConfigUseCase: GetTcfConfigUseCase,
    private val getConsentableSdksConfigUseCase: GetConsentableSdksConfigUseCase) {

    val tcfConfig: TcfConfig by lazy {
        getTcfConfigUseCase.execute()
    }

    val consentableSdksConfig by lazy {
        getConsentableSdksConfigUseCase.execute()
    }
}
