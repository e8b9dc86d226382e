package app.callback;

import app.pairing.NavigateAction;
import app.settings.pairing.BoxListAction;
import app.settings.pairing.BoxListPresenter;
import app.settings.pairing.LoadingAction;
import app.settings.pairing.PairingAction;

import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Consumers of the presenters' Rx work, one kind each; target must have the type that its kind
 * casts to, or accept throws ClassCastException.
 * - 6: SsoLoginBytelPresenter, on subscribing to the receipt check: the login view shows loading.
 * - 9: BoxListPresenter, on subscribing to the box list: the pairing view shows loading.
 * - 10: BoxListPresenter, the box list: the router shows it, or reports pairing done when empty.
 * - 14: SsoLoginBytelPresenter, the checked receipt: the login page is hidden and the user's
 *   subscriptions are refreshed (which then shows the operator's details).
 */
public final class DispatchingCallback implements Consumer {
    public final Object target;
    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 6: {
                ((SsoLoginBytelPresenter) target).sendToView(NavigateAction.THIRD_OP);
                return;
            }
            case 9: {
                ((BoxListPresenter) target).sendToView(LoadingAction.SHOW_LOADING);
                return;
            }
            case 10: {
                ((BoxListPresenter) target).runOnRouter(new BoxListAction((List) value));
                return;
            }
            case 14: {
                SsoLoginBytelPresenter presenter = (SsoLoginBytelPresenter) target;
                presenter.sendToView(LoadingAction.HIDE_LOADING);
                presenter.sendToView(PairingAction.ERROR);
                presenter.refreshUserSubscriptions();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
