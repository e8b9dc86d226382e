/*
 * Sends a complete device consent to ConsentServer, using the advertising id for both user info
 * fields. Once the server call completes, it stores that consent in DeviceConsentManagerProducer.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.DeviceAuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.api.ConsentServer
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.manager.AppManager

import io.reactivex.Completable

/**
 * Use case to update the device consent.
 */
class UpdateDeviceConsentUseCase(
        private val server: ConsentServer,
        private val appManager: AppManager,
        private val deviceConsentManager: DeviceConsentManagerProducer
) : UseCase<DeviceConsent, Completable> {

    /**
     * Any NOT_SET detail skips both the request and the store and returns an already completed
     * Completable. For example, details with forms EXPLICIT and NOT_SET do nothing. An empty
     * details list passes this check and is sent.
     */
    override fun execute(param: DeviceConsent): Completable =
            if (param.consentDetails.none { it.form == ConsentDetails.Form.NOT_SET }) {
                server.updateDeviceConsentInfo(DeviceAuthenticatedUserInfo(appManager.mAdvertisingId, appManager.mAdvertisingId), param.consentDetails, param.vendorConsentDetails.consentString)
                        .doOnComplete { deviceConsentManager.setDeviceConsent(param) }
            } else Completable.complete()
}
