/*
 * Grants every device consent explicitly, filters the result to the supported types, and passes it
 * to the update use case. Completable.defer rebuilds and reruns this on each subscription.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.NoParamCompletableUseCase
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import io.reactivex.Completable

class AcceptAllDeviceConsentUseCase(private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
                                    private val updateDeviceConsentUseCase: UpdateDeviceConsentUseCase)
    : NoParamCompletableUseCase {
    override fun execute(): Completable = Completable.defer {
        updateDeviceConsentUseCase.execute(filterDeviceConsentUseCase.execute(DeviceConsent(true,
                ConsentDetails.Form.EXPLICIT)))
    }
}
