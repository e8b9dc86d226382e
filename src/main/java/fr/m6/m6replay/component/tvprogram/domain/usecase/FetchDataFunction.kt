/*
 * Turns each tick timestamp into at most one fetch of the service's current tv program, sharing
 * the downloading flag and the stored data with the predicate, consumer and action it builds.
 */
package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.provider.EpgProvider

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class FetchDataFunction<Data, Param>(
    val useCase: GetLivePlayerDataUseCase<Data>,
    val downloading: AtomicBoolean,
    val param: GetLivePlayerDataUseCase.Param<Param>,
    val data: AtomicReference<Data>
) : Function<Long, Observable<Data>> {
    /**
     * t is the tick's timestamp, and the fetched data is kept only if it is active at that time.
     */
    override fun apply(t: Long): Observable<Data> {
        // compareAndSet lets only one fetch run at a time, so a tick that arrives while
        // downloading is true gets an empty stream.
        return if (!downloading.compareAndSet(false, true)) {
            Observable.empty()
        } else {
            // Fetch errors are swallowed; only data active at this time is kept.
            @Suppress("UNCHECKED_CAST")
            (EpgProvider.getCurrentTvProgramSingle(param.service, true) as Single<Data>)
                .toObservable()
                .onErrorResumeNext(Observable.empty())
                .filter(ActiveCheckPredicate<Data, Param>(this, t))
                .doOnNext(StoreDataConsumer<Data, Param>(this))
                .doOnComplete(ResetDownloadingAction<Data, Param>(this))
        }
    }
}
