/*
 * Completion action that emits Saved on the manager's event subject.
 */
package fr.m6.m6replay.feature.tcf.domain

import io.reactivex.functions.Action

internal class TcfStateManagerExecute4(private val manager: TcfStateManager) : Action {
    override fun run() {
        manager._events.onNext(TcfStateManager.Event.Saved)
    }

}
