package fr.m6.m6replay.component.tvprogram.domain.usecase

import io.reactivex.functions.Predicate

/**
 * Keeps the fetched [data] only if it is active at the given [timeMs].
 */
class ActiveCheckPredicate<Data, Param>(
    private val fetch: FetchDataFunction<Data, Param>,
    private val timeMs: Long
) : Predicate<Data> {
    /**
     * Checks against the tick time that started the fetch, not the arrival time.
     */
    override fun test(data: Data & Any): Boolean {
        return fetch.useCase.isActive(data, timeMs)
    }
}
