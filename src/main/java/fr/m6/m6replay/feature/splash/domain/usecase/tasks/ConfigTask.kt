/*
 * Loads the config as a splash task. When the loader's Completable completes,
 * DefaultResultSupplier supplies the result, and an error becomes ResultMapper.MAPPER_11's result
 * rather than failing the task.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.config3.ConfigLoader
import app.consent2.DefaultResultSupplier
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.functions3.ResultMapper
import io.reactivex.rxjava3.core.Single

class ConfigTask(private val configLoader: ConfigLoader) : SplashTask {

    override fun execute(): Single<SplashTaskResult> = configLoader.load()
        .toSingle(DefaultResultSupplier.INSTANCE).cast(SplashTaskResult::class.java)
        .onErrorReturn { ResultMapper.MAPPER_11.apply(it) as SplashTaskResult }
}
