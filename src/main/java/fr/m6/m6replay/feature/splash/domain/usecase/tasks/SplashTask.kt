/*
 * Defines the contract of a splash step: each task returns its result as a deferred Single.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import io.reactivex.Single

interface SplashTask {
    fun execute(): Single<SplashTaskResult>
}
