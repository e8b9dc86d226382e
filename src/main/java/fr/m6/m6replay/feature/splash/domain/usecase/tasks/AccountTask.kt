/*
 * Wraps AccountTaskCallable, given this task, in a lazy Single, so the work runs only at
 * subscription; its value is cast to SplashTaskResult, which fails the Single if the type differs.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.config.ConfigStore
import app.config3.RemoteConfig
import app.consent2.AccountTaskCallable
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import io.reactivex.rxjava3.core.Single

class AccountTask(
    @JvmField val context: Context,
    @JvmField val config: ConfigStore,
    @JvmField val playerConfig: RemoteConfig,
) : SplashTask {
    override fun execute(): Single<SplashTaskResult> = Single.fromCallable(AccountTaskCallable(this)).cast(SplashTaskResult::class.java)
}
