/*
 * View event chosen by kind, with three shared instances. RESUME (kind 0) calls showError on a
 * pairing view. PROMPT (kind 1) calls showFindCodeSteps on a prompt view. ERROR, or any other
 * kind, clears the web view of a login view. Each branch casts the view, so a view of the wrong
 * type throws ClassCastException.
 */
package app.settings.pairing;

import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptPresenter;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import app.observer.BaseView;
import app.observer.Listener;

public final class PairingAction implements Listener {

    public static final PairingAction RESUME = new PairingAction(0);
    public static final PairingAction PROMPT = new PairingAction(1);
    public static final PairingAction ERROR = new PairingAction(2);
    public final int kind;

    public PairingAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(BaseView view) {
        switch (kind) {
            case 0: {
                ((BoxListPresenter.PairingView) view).showError();
                break;
            }
            case 1: {
                ((PairingPromptPresenter.PromptView) view).showFindCodeSteps();
                break;
            }
            default: {
                ((SsoLoginBytelPresenter.LoginView) view).clearWebView();
                break;
            }
        }
    }
}
