/*
 * Wraps one Operator as a deferred routing step. When run with a router, it casts that router to
 * SsoPresenter.Router and asks it to show the stored operator. Passing a router of any other type
 * throws ClassCastException at that point.
 */
package app.sso2;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoPresenter;
import presenter.holder.BasePresenter;
import router.BaseRouter;

public final class SsoOperatorAction implements BasePresenter.LoginContractListener {
    public final Operator operator;

    public SsoOperatorAction(Operator operator) {
        this.operator = operator;
    }

    @Override
    public final void run(BaseRouter baseRouter) {
        Operator it = this.operator;
        SsoPresenter.Router router = (SsoPresenter.Router) baseRouter;
        router.showOperator(it);
    }
}
