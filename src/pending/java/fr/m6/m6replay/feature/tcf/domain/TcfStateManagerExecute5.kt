/*
 * Error handler that ignores the throwable and emits FailedToSave on the manager's event subject.
 */
package fr.m6.m6replay.feature.tcf.domain

import io.reactivex.functions.Consumer

internal class TcfStateManagerExecute5(private val manager: TcfStateManager) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        manager._events.onNext(TcfStateManager.Event.FailedToSave)
    }

}
