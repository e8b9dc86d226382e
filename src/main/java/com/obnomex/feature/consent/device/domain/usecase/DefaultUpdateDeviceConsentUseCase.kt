package com.obnomex.feature.consent.device.domain.usecase

import app.consent.shared.FormRepository
import consenterror.ErrorStep
import app.events.SearchCallback
import consentupdate.ResultMapper
import consentupdate.UpdateConsentStep
import consentmanager.DeviceConsentStore
import consent4.DeviceConsent
import g10.a_2
import o10.q_2

class DefaultUpdateDeviceConsentUseCase(
    val deviceConsentRepository: FormRepository,
    val deviceConsentManager: DeviceConsentStore,
    val deviceConsentTaggingPlan: SearchCallback
) {

    /**
     * UpdateConsentStep and ErrorStep both receive this instance. A null formId goes to loadField
     * as given.
     */
    fun updateDeviceConsent(formId: String?, deviceConsent: DeviceConsent): a_2 =
        q_2(
            deviceConsentRepository.loadField(formId, deviceConsent)
                .n(UpdateConsentStep(this, deviceConsent))
                .o(ErrorStep(this)),
            ResultMapper
        )
}
