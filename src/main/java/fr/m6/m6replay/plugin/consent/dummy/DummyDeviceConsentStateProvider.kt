package fr.m6.m6replay.plugin.consent.dummy

import app.functions2.BaseFlow
import app.functions2.DeviceConsentEvaluation
import consent4.DeviceConsent
import g10.t_2

internal class DummyDeviceConsentStateProvider(
        private val deviceConsentStorage: DummyDeviceConsentStorage,
) : BaseFlow<DeviceConsent>() {

    /**
     * The consent is read when getSource runs, not when the returned source is consumed.
     */
    override fun getSource(): t_2<DeviceConsent> =
        t_2.t(deviceConsentStorage.consent)

    /**
     * Identity mapping, so the route is the consent itself.
     */
    override fun mapToRoute(solutionConsent: DeviceConsent) = solutionConsent

    override fun handleRoute(deviceConsent: DeviceConsent) =
            t_2.s { DeviceConsentEvaluation.builder(deviceConsent).build() }
}
