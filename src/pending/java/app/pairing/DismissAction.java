/*
 * Sends one of two router commands chosen by kind: 0 tells a pairing navigator that pairing
 * succeeded, and any other value asks an SSO failure router to retry.
 */
package app.pairing;

import app.sso.failure.SsoFailurePresenter;
import router.BaseRouter;
import presenter.holder.BasePresenter;

public final class DismissAction implements BasePresenter.LoginContractListener {
    public static final DismissAction BACK_OP = new DismissAction(1);
    public static final DismissAction CLOSE_OP = new DismissAction(0);
    public final int kind;

    public DismissAction(int i) {
        this.kind = i;
    }

    @Override // presenter.holder.BasePresenter.LoginContractListener
    public final void run(BaseRouter baseRouter) {
        // CLOSE_OP holds 0 and BACK_OP holds 1, so CLOSE_OP takes the success path and BACK_OP the
        // retry path.
        if (this.kind != 0) {
            ((SsoFailurePresenter.SsoFailureRouter) baseRouter).onRetry();
        } else {
            ((PairingPresenter.PairingNavigator) baseRouter).onPairingSuccess();
        }
    }
}
