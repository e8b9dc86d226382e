package com.obnomex.feature.consent.device.domain.usecase

import app.consent.shared.FormRepository
import consenterror.ErrorStep
import app.events.SearchCallback
import consentupdate.ResultMapper
import consentupdate.UpdateConsentStep
import app.consent.device.DeviceConsentStore
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Completable

class DefaultUpdateDeviceConsentUseCase(
    val deviceConsentRepository: FormRepository,
    val deviceConsentManager: DeviceConsentStore,
    val deviceConsentTaggingPlan: SearchCallback
) {

    /**
     * UpdateConsentStep and ErrorStep both receive this instance. A null formId goes to loadField
     * as given.
     */
    fun updateDeviceConsent(formId: String?, deviceConsent: DeviceConsent): Completable =
        deviceConsentRepository.loadField(formId, deviceConsent)
            .doOnComplete(UpdateConsentStep(this, deviceConsent))
            .doOnError(ErrorStep(this))
            .onErrorResumeNext(ResultMapper)
}
