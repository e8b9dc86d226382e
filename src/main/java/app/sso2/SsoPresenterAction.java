/*
 * Defers showing the operator list. run casts the given router to SsoPresenter.Router and passes
 * it the presenter's operators field as read when run is called, not when the action was created.
 */
package app.sso2;

import fr.m6.m6replay.feature.sso.presentation.SsoPresenter;
import presenter.holder.BasePresenter;
import router.BaseRouter;

public final class SsoPresenterAction implements BasePresenter.LoginContractListener {
    public final SsoPresenter presenter;

    public SsoPresenterAction(SsoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run(BaseRouter baseRouter) {
        SsoPresenter presenter = this.presenter;
        SsoPresenter.Router router = (SsoPresenter.Router) baseRouter;
        router.showOperatorList(presenter.operators);
    }
}
