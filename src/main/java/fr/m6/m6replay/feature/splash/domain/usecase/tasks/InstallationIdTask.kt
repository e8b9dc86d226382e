/*
 * Gets the installation id, which the root nodes register under deviceId, from the generator and
 * turns it into a splash task result.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.auth2.SwitchingMapper
import app.callbacks3.MappingFunction2
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.dispatch7.CallbackDispatcher
import app.events.ExceptionCallback
import installation.InstallationIdGenerator
import installation.InstallationIdStore
import io.reactivex.rxjava3.core.Single

class InstallationIdTask(
    @JvmField val installationIdStore: InstallationIdStore,
    private val installationIdGenerator: InstallationIdGenerator,
    @JvmField val stackTraceTaggingPlan: ExceptionCallback
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        // On success the id first goes to CallbackDispatcher with this task and 7, so that side
        // effect runs before MappingFunction2.defaultLogin maps it. An error from the generator,
        // the callback or the mapping is turned into a result by SwitchingMapper with this task
        // instead of propagating.
        return installationIdGenerator.getInstallationId()
            .doOnSuccess(CallbackDispatcher(this, 7))
            .map { MappingFunction2.defaultLogin.apply(it) as SplashTaskResult }
            .onErrorReturn { SwitchingMapper(this, 14).apply(it) as SplashTaskResult }
    }
}
