package fr.m6.m6replay.plugin.consent.bedrock.gdpr

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase
import io.reactivex.rxjava3.core.Single
import analytics.ConsentAnalytics
import app.functions2.BaseFlow
import app.functions2.StartupResult
import consent4.DeviceConsent

class BedrockGdprDeviceConsentStateProvider(
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    private val deviceIdProvider: ConsentAnalytics
) : BaseFlow<DeviceConsent>() {

    /**
     * Watches the consent stored for this device's id.
     */
    override fun getSource(): Single<DeviceConsent> {
        return getDeviceConsentUseCase.getDeviceConsent(deviceIdProvider.getDeviceId())
    }

    /**
     * The consent value passes through unchanged.
     */
    override fun mapToRoute(solutionConsent: DeviceConsent): DeviceConsent {
        return solutionConsent
    }

    /**
     * A consent that is set goes on with startup; none set yet means the consent screen is done
     * with nothing to carry.
     */
    override fun handleRoute(deviceConsent: DeviceConsent): Single<StartupResult> {
        return Single.fromCallable {
            if (deviceConsent.hasAnyConsent()) StartupResult.Proceed(deviceConsent) else StartupResult.Done
        }
    }
}
