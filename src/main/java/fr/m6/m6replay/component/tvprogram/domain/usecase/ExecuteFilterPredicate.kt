package fr.m6.m6replay.component.tvprogram.domain.usecase

import io.reactivex.functions.Predicate

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Filter predicate that lets a timestamp through when no download is running
 * and the stored data is missing or no longer active at that time.
 */
class ExecuteFilterPredicate<Data>(
    private val useCase: GetLivePlayerDataUseCase<Data>,
    private val data: AtomicReference<Data>,
    private val downloading: AtomicBoolean
) : Predicate<Long> {
    override fun test(t: Long): Boolean {
        val current = data.get()
        // Ticks are dropped while a fetch is running, so overlapping timestamps never start a
        // second request. Missing data always passes.
        return !downloading.get() && (current == null || !useCase.isActive(current, t))
    }
}
