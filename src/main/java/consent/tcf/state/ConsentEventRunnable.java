/*
 * Action that pushes the Dismissed effect onto stateManager.events. ConsentStateMapper runs it
 * through doOnComplete once the work for a Refreshed event completes without error.
 */
package consent.tcf.state;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import io.reactivex.rxjava3.functions.Action;

public final class ConsentEventRunnable implements Action {
    public final TcfStateManager stateManager;

    @Override
    public final void run() {
        TcfStateManager stateManager = this.stateManager;
        // Throws if the captured manager is null, before any effect is sent.
        Intrinsics.checkNotNullParameter(stateManager, "this$0");
        stateManager.events.onNext(TcfStateManager.ManagerEffect.Dismissed.INSTANCE);
    }

    public ConsentEventRunnable(TcfStateManager stateManager) {
        this.stateManager = stateManager;
    }
}
