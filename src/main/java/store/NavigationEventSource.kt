package store

import account.NavigationEvent
import io.reactivex.rxjava3.core.Observable

/**
 * The signed-in user's state, now and as a stream of changes.
 */
interface NavigationEventSource {
    val isConnected: Boolean

    fun observeState(): Observable<NavigationEvent>
}
