/*
 * Holds the latest config map and variants together with the clock time at which they were stored.
 * update pushes each new state into a BehaviorSubject. getState and isLoaded read that subject's
 * current value, and getStateFlow emits every state to observers, starting with the latest one.
 */
package fr.m6.m6replay.component.config

import clock.Clock
import app.config3.ConfigState
import app.config3.ConfigStateProvider
import app.config3.ConfigUpdater
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ConfigStateStore(
        private val elapsedRealtime: Clock,
) : ConfigStateProvider, ConfigUpdater {
    // Cache the latest update time since it gives a rough estimate of the need for a config reload
    private data class State(val loadTimeMillis: Long, val configState: ConfigState)

    private val stateSubject = BehaviorSubject.create<State>()
    private val stateObservable: Observable<ConfigState> = stateSubject
            .map { it.configState }
            .replay(1).refCount()

    /**
     * True before any update. Afterwards it turns true once applaunchReloadTime seconds have
     * passed since the last update: a state stored at 10000 ms with "60" counts as fetching after
     * 70000 ms. A missing key throws from getValue, and a non-numeric one throws from toLong.
     */
    override fun isFetching(): Boolean = stateSubject.value.let { state ->
        when (state) {
            null -> true
            else -> elapsedRealtime() > state.loadTimeMillis + TimeUnit.SECONDS.toMillis(state.configState.configValues.getValue("applaunchReloadTime").toLong())
        }
    }

    override fun getState(): ConfigState? = stateSubject.value?.configState

    override fun isLoaded(): Boolean = getState() != null

    override fun getStateFlow(): Observable<ConfigState> = stateObservable

    override fun update(config: Map<String, String>, customizerVariants: Set<String>) {
        stateSubject.onNext(State(elapsedRealtime(), ConfigState(config, customizerVariants)))
    }
}
