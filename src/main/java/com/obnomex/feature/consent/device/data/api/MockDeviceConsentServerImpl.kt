/*
 * Acts as a ConsentSource without any network. Fetching builds an accepted, explicit
 * DeviceConsent, stores it in DeviceConsentStore and returns it. Updating completes at once.
 */
package com.obnomex.feature.consent.device.data.api

import com.obnomex.feature.consent.common.model.ConsentDetails
import app.consent.device.DeviceConsentStore
import consent4.DeviceConsent
import consent4.TcStringState
import consent3.ConsentSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class MockDeviceConsentServerImpl(
    private val deviceConsentManager: DeviceConsentStore
) : ConsentSource {
    override fun fetchUserConsents(deviceId: String): Single<DeviceConsent> {
        val consent = DeviceConsent(
            true,
            ConsentDetails.ConsentForm.EXPLICIT
        )

        // The store is written when the method is called, not when the Single is subscribed, so it
        // changes even if the result is never consumed.
        deviceConsentManager.deviceConsent = consent

        return Single.just(consent)
    }

    override fun updateConsents(
        deviceId: String,
        consentList: List<ConsentDetails>,
        consentString: TcStringState
    ): Completable {
        // All arguments are ignored, and nothing is sent or stored.
        return Completable.complete()
    }
}
