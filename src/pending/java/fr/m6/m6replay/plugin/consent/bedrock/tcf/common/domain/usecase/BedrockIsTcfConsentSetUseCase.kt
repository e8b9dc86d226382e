/*
 * Declares a use case that maps a nullable DeviceConsent to a Boolean. It is built from a TCF app
 * config, an AdProvider, an AdConsumer, a clock repository and a TC string decoder.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import appconfig.TcfAppConfig
import fr.m6.m6replay.feature.time.api.ClockRepository
import consent4.DeviceConsent
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase
import fr.m6.m6replay.common.usecase.UseCase
import ads.provider.AdConsumer
import ads.provider.AdProvider

class BedrockIsTcfConsentSetUseCase(
    private val tcfAppConfig: TcfAppConfig,
    private val tcStringConsumer: AdProvider,
    private val tcStringSupplier: AdConsumer,
    private val clockRepository: ClockRepository,
    private val decodeTcStringUseCase: DecodeTcStringUseCase
) : UseCase<DeviceConsent?, Boolean>
