/*
 * Runs a context-based step as a splash task: TaskCallable, given this task and 1, runs at
 * subscription and its value is cast.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.loading.TaskCallable
import io.reactivex.rxjava3.core.Single

class BundleTask(@JvmField val context: Context) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        return Single.fromCallable(TaskCallable(this, 1)).cast(SplashTaskResult::class.java)
    }
}
