package consent.tcf.state;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import app.function.a_2;

public final class ConsentEventRunnable implements a_2 {
    public final TcfStateManager stateManager;

    @Override
    public final void run() {
        TcfStateManager stateManager = this.stateManager;
        // Posts Dismissed once run; the Refreshed branch of ConsentStateMapper passes this
        // runnable into its save chain.
        Intrinsics.checkNotNullParameter(stateManager, "this$0");
        stateManager.events.f(TcfStateManager.ManagerEffect.Dismissed.instance);
    }

    public ConsentEventRunnable(TcfStateManager stateManager) {
        this.stateManager = stateManager;
    }
}
