/*
 * Runs an advertising-id step as a splash task holding device info, an id source, id storage and
 * an exception callback. DispatchingCallable gets this task and the number 2, runs at
 * subscription, and its value is cast to SplashTaskResult.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import advertising.AdvertisingIdSource
import advertising.AdvertisingIdStorage
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.events.ExceptionCallback
import app.policy.DeviceInfo
import app.tasks.DispatchingCallable
import io.reactivex.rxjava3.core.Single

class AdvertisingIdTask(
    @JvmField val appManager: DeviceInfo,
    @JvmField val advertisingIdSource: AdvertisingIdSource,
    @JvmField val advertisingIdStorage: AdvertisingIdStorage,
    @JvmField val stackTraceTaggingPlan: ExceptionCallback
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        return Single.fromCallable(DispatchingCallable(this, 2)).cast(SplashTaskResult::class.java)
    }
}
