/*
 * Wraps the interstitial step as a splash task. The consent2 TaskCallable, given this task and 0,
 * runs at subscription with the config and the interstitial ad limiter exposed as public fields,
 * and its value is cast to SplashTaskResult.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.config.ConfigStore
import app.consent2.TaskCallable
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import fr.m6.m6replay.manager.AdLimiterHandler
import fr.m6.m6replay.manager.InterstitialAdLimiter
import io.reactivex.rxjava3.core.Single

class InterstitialTask(
    @JvmField val config: ConfigStore,
    @InterstitialAdLimiter @JvmField val adLimiter: AdLimiterHandler
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        return Single.fromCallable(TaskCallable(this, 0)).cast(SplashTaskResult::class.java)
    }
}
