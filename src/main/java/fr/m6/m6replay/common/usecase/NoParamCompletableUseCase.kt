package fr.m6.m6replay.common.usecase

import io.reactivex.Completable

/**
 * A [NoParamUseCase] whose result is a Completable that does the work when subscribed.
 */
interface NoParamCompletableUseCase : NoParamUseCase<Completable>
