/*
 * Exposes config state as an observable stream, a nullable current snapshot, and loading flags.
 */
package app.config3

import io.reactivex.rxjava3.core.Observable
interface ConfigStateProvider {
    fun getStateFlow(): Observable<ConfigState>
    fun isLoaded(): Boolean
    fun isFetching(): Boolean
    fun getState(): ConfigState?
}
