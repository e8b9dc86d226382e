package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.events.SplashCallback
import app.form4.DispatchingCallable
import app.functions.SwitchFunction
import app.policy.PlayServicesApi
import app.functions3.ResultMapper
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase
import io.reactivex.rxjava3.core.Single

class CampaignAttributionTask(
    @JvmField val googleApiAvailabilityManager: PlayServicesApi,
    @JvmField val getInstallReferrerUrlUseCase: GetInstallReferrerUrlUseCase,
    @JvmField val taggingPlan: SplashCallback,
    @JvmField val context: Context,
) : SplashTask {

    /**
     * The callable's outcome feeds a second step through flatMap; an error from either stage is
     * replaced by the failed result of ResultMapper.MAPPER_11 instead of propagating.
     */
    override fun execute(): Single<SplashTaskResult> =
        Single.fromCallable(DispatchingCallable(this, 2))
            .flatMap { SwitchFunction(this, 14).apply(it) as Single<SplashTaskResult> }
            .onErrorReturn { ResultMapper.MAPPER_11.apply(it) as SplashTaskResult }
}
