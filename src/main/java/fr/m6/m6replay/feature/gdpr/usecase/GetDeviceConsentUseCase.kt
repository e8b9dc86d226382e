/*
 * Fetches the device consent from ConsentServer, filters it through FilterDeviceConsentUseCase,
 * and records the filtered result in DeviceConsentManagerProducer when the request succeeds.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import app.authentication.model.DeviceAuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.api.ConsentServer
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.manager.AppManager

import io.reactivex.Single

/**
 * Use case to get the current [DeviceConsent] stored in the server.
 */
class GetDeviceConsentUseCase(
        private val server: ConsentServer,
        private val appManager: AppManager,
        private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
        private val deviceConsentManagerProducer: DeviceConsentManagerProducer
) : NoParamUseCase<Single<DeviceConsent>> {

    /**
     * The advertising id fills both fields of the user info. getDeviceConsentInfo is called as
     * soon as execute runs, while the filtering and storing happen per subscription. An error
     * reaches the subscriber and nothing is stored.
     */
    override fun execute(): Single<DeviceConsent> =
            server.getDeviceConsentInfo(DeviceAuthenticatedUserInfo(appManager.mAdvertisingId, appManager.mAdvertisingId))
                    .map {  filterDeviceConsentUseCase.execute(it) }
                    .doOnSuccess { deviceConsentManagerProducer.setDeviceConsent(it) }
}
