/*
 * Recovers from a failed load: depending on the manager's error mode, it either stores a fallback
 * consent or turns the error into a SetError action.
 */
package fr.m6.m6replay.feature.tcf.domain

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class TcfStateManagerExecute2(private val manager: TcfStateManager) :
    Function<Throwable, ObservableSource<out TcfStateManager.Action>> {

    override fun apply(throwable: Throwable): ObservableSource<out TcfStateManager.Action> {
        // In BYPASS mode the failure is hidden: a DeviceConsent built from false, the IMPLICIT
        // form and null is stored, and Saved is emitted.
        if (manager.errorManagementMode == TcfErrorManagementMode.BYPASS) {
            manager.consentManagerProducer.setDeviceConsent(
                DeviceConsent(
                    false,
                    ConsentDetails.Form.IMPLICIT,
                    null
                )
            )
            manager._events.onNext(TcfStateManager.Event.Saved)
            // The empty stream completes at once, so no action follows the bypass.
            return Observable.empty()
        }

        return Observable.just(TcfStateManager.Action.SetError)
    }

}
