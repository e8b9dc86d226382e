/*
 * Supplies the stored test consent as a BaseFlow source, passes it unchanged through mapToRoute,
 * and builds a DeviceConsentEvaluation from it in handleRoute.
 */
package fr.m6.m6replay.plugin.consent.dummy

import app.functions2.BaseFlow
import app.functions2.DeviceConsentEvaluation
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Single

internal class DummyDeviceConsentStateProvider(
        private val deviceConsentStorage: DummyDeviceConsentStorage,
) : BaseFlow<DeviceConsent>() {

    /**
     * Reads consent when getSource runs, not at subscription, so a later change needs a new call.
     */
    override fun getSource(): Single<DeviceConsent> =
        Single.just(deviceConsentStorage.consent)

    override fun mapToRoute(solutionConsent: DeviceConsent) = solutionConsent

    override fun handleRoute(deviceConsent: DeviceConsent) =
            Single.fromCallable { DeviceConsentEvaluation.builder(deviceConsent).build() }
}
