/*
 * Runs the step that the root nodes register under playServicesStatusCode. TaskCallable, given
 * this task and 2, runs at subscription with the context, device info and availability manager as
 * public fields, and its value is cast.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.loading.TaskCallable
import app.policy.DeviceInfo
import app.policy.PlayServicesApi
import io.reactivex.rxjava3.core.Single

class GooglePlayServicesTask(
    @JvmField val context: Context,
    @JvmField val appManager: DeviceInfo,
    @JvmField val googleApiAvailabilityManager: PlayServicesApi,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> = Single.fromCallable(TaskCallable(this, 2)).cast(SplashTaskResult::class.java)
}
