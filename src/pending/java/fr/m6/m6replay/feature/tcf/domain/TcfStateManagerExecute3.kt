/*
 * Deferred save: when called, it builds a state with manager.allAccepted from the current state
 * and returns the Completable from manager.save.
 */
package fr.m6.m6replay.feature.tcf.domain

import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import io.reactivex.Completable
import java.util.concurrent.Callable

class TcfStateManagerExecute3(
    private val manager: TcfStateManager,
    private val currentState: TcfState
) : Callable<Completable> {

    override fun call(): Completable {
        // Throws ClassCastException unless the state is TcfState.Content.
        val newState = manager.allAccepted(currentState as TcfState.Content)
        return manager.save(newState)
    }
}
