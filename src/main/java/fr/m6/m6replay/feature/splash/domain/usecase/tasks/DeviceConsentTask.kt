/*
 * Resolves the device consent at startup, keeps it in DeviceConsentStore and reports the outcome
 * as a splash task result.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.dispatch4.SwitchFunction
import app.functions2.StartupResult
import app.functions2.StartupSource
import app.functions3.ResultMapper
import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase
import app.consent.device.DeviceConsentStore
import io.reactivex.rxjava3.core.Single

class DeviceConsentTask(
    private val deviceConsentStateProvider: StartupSource,
    private val deviceConsentManagerProducer: DeviceConsentStore,
    @JvmField val defaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        // Order matters. The first onErrorReturn turns a failing source into Proceed with the
        // default consent, so the store still gets a value. The last onErrorReturn catches only
        // failures from the store write or the mapping and turns them into MAPPER_11's result. A
        // result other than Proceed leaves the store unchanged.
        return deviceConsentStateProvider
            .observe()
            .onErrorReturn { StartupResult.Proceed(defaultDeviceConsentUseCase.getDefaultConsent()) }
            // The consent the source gives is kept for the rest of the app.
            .doOnSuccess { result ->
                if (result is StartupResult.Proceed) deviceConsentManagerProducer.deviceConsent = result.destination
            }
            .map { SwitchFunction.EXPRESSION_TO_FLAG.apply(it) as SplashTaskResult }
            .onErrorReturn { ResultMapper.MAPPER_11.apply(it) as SplashTaskResult }
    }
}
