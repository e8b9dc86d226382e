package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer

/**
 * Takes an SDK id and returns a Boolean directly. It uses the same collaborators as the observable
 * variant, minus Config.
 */
class GetSdkConsentUseCase(
    private val consentManager: DeviceConsentManager,
    private val consentableSdksConsumer: ConsentableSdksConsumer,
    private val getConsentModeUseCase: GetConsentModeUseCase,
    private val getConsentableSdksConfigUseCase: GetConsentableSdksConfigUseCase
) : UseCase<String, Boolean>
