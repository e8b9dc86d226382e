package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.dispatch2.MultiTypeCallback
import app.dispatch4.SwitchFunction
import app.functions2.StartupSource
import app.functions3.ConsentStateCallback
import app.functions3.ResultMapper
import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase
import common.DeviceConsentStore
import io.reactivex.rxjava3.core.Single

class DeviceConsentTask(
    private val deviceConsentStateProvider: StartupSource,
    private val deviceConsentManagerProducer: DeviceConsentStore,
    private val defaultDeviceConsentUseCase: GetDefaultDeviceConsentUseCase,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        // Two error fallbacks in order: the first replaces an observe failure with a value so the
        // success callback and flag mapping still run; the second covers failures in those later
        // steps.
        return deviceConsentStateProvider
            .observe()
            .onErrorReturn(MultiTypeCallback(this, 19))
            .doOnSuccess(ConsentStateCallback(this, 5))
            .map(SwitchFunction.EXPRESSION_TO_FLAG)
            .onErrorReturn(ResultMapper.MAPPER_11)
    }
}
