/*
 * Applies one of three view commands chosen by kind: 0 shows the pairing confirmation, 1 shows the
 * prompt view's pairing code input, and anything else calls showLoading on an
 * SsoLoginBytelPresenter.LoginView.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptPresenter;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

public final class NavigateAction implements Listener {
    public static final NavigateAction FIRST_OP = new NavigateAction(0);
    public static final NavigateAction SECOND_OP = new NavigateAction(1);
    public static final NavigateAction THIRD_OP = new NavigateAction(2);
    public final int kind;

    public NavigateAction(int kind) {
        this.kind = kind;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        int i = this.kind;
        // The i != 1 test runs after the 0 check, so it takes every value except 0 and 1, such as
        // THIRD_OP's 2.
        if (i == 0) {
            ((PairingPresenter.PairingView) baseView).showConfirmation();
        } else if (i != 1) {
            ((SsoLoginBytelPresenter.LoginView) baseView).showLoading();
        } else {
            ((PairingPromptPresenter.PromptView) baseView).showPairingCodeInput();
        }
    }
}
