/*
 * Turns an encoded ConsentString.Set into the Completable that writes a new DeviceConsent through
 * the manager's update use case, using the state held by save1.
 */
package fr.m6.m6replay.feature.tcf.domain

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.model.VendorConsentDetails
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.model.ConsentString
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class TcfStateManagerSave11(
    private val save1: TcfStateManager.Save1
) : Function<ConsentString.Set, Completable> {
    override fun apply(consentString: ConsentString.Set): Completable {
        return save1.manager.updateDeviceConsentUseCase.execute(
            DeviceConsent(
                deviceConsents = (save1.state as TcfState.Content).deviceConsents
                    .map { it.copy(form = ConsentDetails.Form.EXPLICIT) },
                vendorConsentDetails = VendorConsentDetails(consentString)
            )
        )
    }

}
