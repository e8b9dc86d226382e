/*
 * Feeds the device consent into the startup flow. getSource loads it for the current device id.
 * toDeviceConsent passes it through unchanged, and handleRoute hands it, with this provider, to a
 * DeviceConsentCallable.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common

import app.functions2.StartupResult
import startup.StartupStateProvider

import consent2.DeviceConsentCallable

import consent4.DeviceConsent

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.BedrockIsTcfConsentSetUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase

import io.reactivex.rxjava3.core.Single

import analytics.ConsentAnalytics

class BedrockTcfDeviceConsentStateProvider(
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    private val isTcfConsentSetUseCase: BedrockIsTcfConsentSetUseCase,
    private val deviceIdProvider: ConsentAnalytics
) : StartupStateProvider<DeviceConsent>() {

    // The solution consent is already the device consent.
    override fun toDeviceConsent(solutionConsent: DeviceConsent): DeviceConsent {
        return solutionConsent
    }

    override fun getSource(): Single<out DeviceConsent> {
        // The device id is read when getSource is called, not when the returned Single is
        // subscribed.
        return getDeviceConsentUseCase.getDeviceConsent(deviceIdProvider.getDeviceId())
    }

    override fun handleRoute(deviceConsent: DeviceConsent): Single<out StartupResult> {
        // fromCallable defers the callable until subscription. Anything it throws reaches
        // subscribers as an error signal.
        return Single.fromCallable(DeviceConsentCallable(this, deviceConsent))
    }
}
