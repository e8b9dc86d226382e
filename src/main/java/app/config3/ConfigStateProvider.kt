package app.config3

import io.reactivex.rxjava3.core.Observable
interface ConfigStateProvider {
    val stateFlow: Observable<ConfigState>
    val isLoaded: Boolean
    val isFetching: Boolean
    /**
     * Nullable, so callers must handle a state that is not available.
     */
    val state: ConfigState?
}
