/*
 * Applies one of two view commands chosen by kind: 0 shows the pairing view's error, and any other
 * value shows the unlink view's confirmation.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import app.pairing2.UnlinkPresenter;

public final class ContentAction implements Listener {
    public static final ContentAction HIDE_LOADING_OP = new ContentAction(1);
    public static final ContentAction SHOW_PAGE_OP = new ContentAction(0);
    public final int kind;

    public ContentAction(int kind) {
        this.kind = kind;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        // The view passed in must be the type this kind expects, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((PairingPresenter.PairingView) baseView).showError();
                return;
            default:
                ((UnlinkPresenter.UnlinkView) baseView).showUnlinkConfirmation();
                return;
        }
    }
}
