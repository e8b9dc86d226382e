/*
 * Applies one of two loading commands chosen by kind: 0 calls showLoading2 on a pairing view, and
 * any other value calls showLoading on an unlink view.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import app.pairing2.UnlinkPresenter;

public final class LoadingAction implements Listener {
    public static final LoadingAction LOADING_OP = new LoadingAction(1);
    public static final LoadingAction PAGE_OP = new LoadingAction(0);
    public final int kind;

    public LoadingAction(int kind) {
        this.kind = kind;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        // Each branch casts the view, so a view of the wrong type throws.
        switch (this.kind) {
            case 0:
                ((PairingPresenter.PairingView) baseView).showLoading2();
                return;
            default:
                ((UnlinkPresenter.UnlinkView) baseView).showLoading();
                return;
        }
    }
}
