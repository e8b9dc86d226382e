/*
 * Sends the device's consent choices to the account gateway and records them locally through
 * DeviceConsentManager once that call completes. The device is identified by the network client's
 * advertising id. If any form is still NOT_SET, nothing is sent or stored and an already completed
 * Completable is returned.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import app.NetworkClient
import device.DeviceIdentifier
import deviceconsent.ConsentConfigProvider
import deviceconsent.DeviceConsentManager
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import gateway.AccountConsentGateway
import io.reactivex.Completable
import request.ConsentUpdateRequest
import usecase.ConsentUseCase

class UpdateDeviceConsentUseCase(
    private val server: AccountConsentGateway,
    private val appManager: NetworkClient,
    private val deviceConsentManager: DeviceConsentManager,
    private val deviceConsentProducer: ConsentConfigProvider,
) : ConsentUseCase {

    override fun updateConsent(request: ConsentUpdateRequest): Completable {
        // the consents are only sent once no form is left unset
        val allFormsSet = request.requests.none { it.form == ConsentDetails.Form.NOT_SET }

        return if (allFormsSet) {
            server
                .updateDeviceConsents(DeviceIdentifier(appManager.advertisingId), request.requests, request.config.type)
                .doOnComplete {
                    // doOnComplete skips errors, so a failed upload leaves the local consent
                    // untouched.
                    deviceConsentManager.updateDeviceConsent(request)
                }
        } else {
            Completable.complete()
        }
    }
}
