/*
 * Login contract callback. When run, it casts the router to SsoLoginBytelPresenter.Router and
 * shows details for the presenter's operator field, read at that moment. A router of another type
 * makes the cast fail.
 */
package sso.bytel;

import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import presenter.holder.BasePresenter;

import router.BaseRouter;

public final class BytelLoginListener implements BasePresenter.LoginContractListener {

    public final SsoLoginBytelPresenter presenter;

    public BytelLoginListener(SsoLoginBytelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run(BaseRouter router) {
        SsoLoginBytelPresenter presenter = this.presenter;
        ((SsoLoginBytelPresenter.Router) router).showOperatorDetails(presenter.operator);
    }
}
