/*
 * View event that toggles a loading indicator according to its kind. SHOW_LOADING (kind 0) calls
 * showLoading on a pairing view. HIDE_LOADING, or any other kind, calls hideLoading on a login
 * view. The view passed to onEvent must match its kind's view type, otherwise the cast throws.
 */
package app.settings.pairing;

import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import app.observer.BaseView;
import app.observer.Listener;

public final class LoadingAction implements Listener {

    public static final LoadingAction SHOW_LOADING = new LoadingAction(0);
    public static final LoadingAction HIDE_LOADING = new LoadingAction(1);
    public final int kind;

    public LoadingAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(BaseView view) {
        switch (kind) {
            case 0: {
                ((BoxListPresenter.PairingView) view).showLoading();
                break;
            }
            default: {
                ((SsoLoginBytelPresenter.LoginView) view).hideLoading();
                break;
            }
        }
    }
}
