/*
 * Applies one of two commands chosen by kind: 0 calls showSuccess on a pairing view, and any other
 * value hides loading on an unlink view and then shows its service error.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import app.pairing2.UnlinkPresenter;

public final class ResetAction implements Listener {
    public static final ResetAction FINISH_OP = new ResetAction(1);
    public static final ResetAction RESET_OP = new ResetAction(0);
    public final int kind;

    public ResetAction(int kind) {
        this.kind = kind;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        switch (this.kind) {
            case 0:
                ((PairingPresenter.PairingView) baseView).showSuccess();
                return;
            default:
                UnlinkPresenter.UnlinkView unlinkView = (UnlinkPresenter.UnlinkView) baseView;
                int noState = UnlinkPresenter.NO_STATE;
                // Loading is hidden before the service error appears.
                unlinkView.hideLoading();
                unlinkView.showServiceError();
                return;
        }
    }
}
