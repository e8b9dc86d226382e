/*
 * Hands its value to one of three views chosen by kind: 0 passes a pairing code to a pairing view,
 * 1 passes a name to an unlink view, and anything else passes a list to the subscriptions view.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import app.pairing2.UnlinkPresenter;
import java.util.List;
import java.util.Locale;
import sso.confirmation.OperatorSubscriptionsPresenter;

public final class ViewUpdateAction implements Listener {
    public final int kind;
    public final Object value;

    public ViewUpdateAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        switch (this.kind) {
            case 0:
                ((PairingPresenter.PairingView) baseView).showPairingCode(String.format(Locale.getDefault(), "%s,", (String) this.value));
                return;
            case 1:
                ((UnlinkPresenter.UnlinkView) baseView).setName((String) this.value);
                return;
            default:
                ((OperatorSubscriptionsPresenter.SubscriptionsView) baseView).showSubscriptions((List) this.value);
                return;
        }
    }
}
