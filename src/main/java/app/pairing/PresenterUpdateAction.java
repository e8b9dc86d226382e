/*
 * Passes its text to one of two views chosen by kind: 0 shows it as the account name on a pairing
 * view, and any other value loads it as a URL in an SsoLoginBytelPresenter.LoginView.
 */
package app.pairing;

import app.observer.BaseView;
import app.observer.Listener;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

public final class PresenterUpdateAction implements Listener {
    public final int kind;
    public final String text;

    public PresenterUpdateAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // app.observer.Listener
    public final void onEvent(BaseView baseView) {
        // A view of the wrong type for the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((PairingPresenter.PairingView) baseView).showAccountName(this.text);
                return;
            default:
                SsoLoginBytelPresenter.LoginView loginView = (SsoLoginBytelPresenter.LoginView) baseView;
                int noState = SsoLoginBytelPresenter.DEFAULT_STATE;
                loginView.loadUrl(this.text);
                return;
        }
    }
}
