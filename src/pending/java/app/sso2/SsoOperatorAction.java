package app.sso2;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoPresenter;

public final class SsoOperatorAction implements rl.a_2.a_3 {
    public final Operator operator;

    public SsoOperatorAction(Operator operator) {
        this.operator = operator;
    }

    @Override
    public final void a(sl.a_2 baseRouter) {
        Operator it = this.operator;
        // baseRouter must be an SsoPresenter.Router, or this cast throws ClassCastException.
        SsoPresenter.Router router = (SsoPresenter.Router) baseRouter;
        router.showOperator(it);
    }
}
