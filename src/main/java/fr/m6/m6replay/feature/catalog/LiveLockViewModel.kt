/*
 * Turns a stream of optional next-diffusion instants into a lock state for the UI: live, scheduled
 * with a formatted time, or ended. Instants are pushed into nextDiffusionSubject, and the pipeline
 * built from it is tied to disposables until the view model is cleared.
 */
package fr.m6.m6replay.feature.catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.functions.SwitchFunction
import app.time.TimeRepository
import app.util5.observeToLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Instant
import java.util.Optional

class LiveLockViewModel(
    val timeRepository: TimeRepository
) : ViewModel() {
    sealed class LiveLockState {
        object Live : LiveLockState()
        data class Scheduled(val formattedNextDiffusion: String) : LiveLockState()
        object Ended : LiveLockState()
    }

    private val disposables = CompositeDisposable()
    /**
     * As a BehaviorSubject it holds the most recent Optional, an empty one included, and replays
     * it to each new subscriber; because state uses switchMap, each new value replaces the stream
     * built for the previous one.
     */
    val nextDiffusionSubject = BehaviorSubject.create<Optional<Instant>>()

    // Maps each next diffusion instant to the lock state exposed to the UI
    val state: MutableLiveData<LiveLockState> = nextDiffusionSubject.switchMap { next -> SwitchFunction(this, 4).apply(next) as Observable<LiveLockState> }
        .observeToLiveData(disposables, true)

    /**
     * disposables is the container handed to observeToLiveData, so clearing it here is where this
     * class releases the state pipeline.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
