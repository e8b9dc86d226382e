/*
 * Supplier that Completable.defer runs at subscription. It passes the captured Content2 to
 * manager.grantAll and returns what persistState makes from that result.
 */
package consent.tcf.state;

import kotlin.jvm.internal.Intrinsics;

import app.consent5.ConsentContent;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import io.reactivex.rxjava3.functions.Supplier;

public final class ConsentStateSupplier implements Supplier {
    public final TcfStateManager manager;
    public final ConsentContent state;

    public ConsentStateSupplier(TcfStateManager tcfStateManager, ConsentContent consentContent) {
        this.manager = tcfStateManager;
        this.state = consentContent;
    }

    @Override
    public final Object get() {
        TcfStateManager manager = this.manager;
        ConsentContent state = this.state;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(state, "$currentState");
        // state must be a ConsentContent.Content2, and ConsentStateMapper creates this supplier
        // only after an instanceof check on it.
        return manager.persistState(manager.grantAll((ConsentContent.Content2) state));
    }
}
