/*
 * Runs one of two deferred actions chosen by kind, each casting target and argument to its own
 * pair of types. Kind 0 tracks, through the repository's tagging plan, each consent of the given
 * object whose stored value is false; any other kind marks the synchronize view model as
 * synchronized and then tags the event with the ready data's network and box type.
 */
package app.callback3;

import app.function.ThrowingRunnable;
import tagging.TaggingPlanSet;

import com.obnomex.feature.consent.account.data.repository.IxviZoValueFieldsRepository;
import com.obnomex.feature.consent.common.model.ConsentDetails;

import ixvizo.IxviZo;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingRunnable implements ThrowingRunnable {
    public final int kind;
    public final Object target;
    /**
     * Second object handed to the action; like target, its type depends on kind.
     */
    public final Object argument;

    public DelegatingRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                IxviZoValueFieldsRepository this$0 = (IxviZoValueFieldsRepository) this.target;
                IxviZo ixviZo = (IxviZo) this.argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(ixviZo, "$ixviZo");
                ArrayList consentDetails = ixviZo.consentDetails;
                // keep only the consents whose stored value is false
                ArrayList refused = new ArrayList();
                for (Object item : consentDetails) {
                    ConsentDetails details = (ConsentDetails) item;
                    Intrinsics.checkNotNullParameter(details, "consentDetails");
                    // consentValues is read from the IxviZo class itself; a missing entry gives
                    // null, which is not FALSE, so that consent is not tracked.
                    if (Intrinsics.areEqual(IxviZo.consentValues.get(details.type), Boolean.FALSE)) {
                        refused.add(item);
                    }
                }
                // Tracking runs only after filtering finishes, in the order of the consent list.
                for (ConsentDetails details : (ArrayList<ConsentDetails>) refused) {
                    this$0.taggingPlan.trackConsent(details.consent);
                }
                return;
            }
            default: {
                BellaVioSynchronizeViewModel this$0 = (BellaVioSynchronizeViewModel) this.target;
                BellaVioReady this_run = (BellaVioReady) this.argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_run, "$this_run");
                // The synchronized state is updated before the tagging call.
                this$0.synchronizedState.update(Boolean.TRUE);
                TaggingPlanSet.INSTANCE.trackBellaVioSynchronized(this_run.network, this_run.boxType);
                return;
            }
        }
    }
}
