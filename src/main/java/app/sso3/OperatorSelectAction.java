/*
 * Router action that opens one operator. It casts the router to the selection navigator and shows
 * the operator at the stored position, reading the list when run. The index is unchecked here, so
 * callers must validate it first, as OperatorClickListener does.
 */
package app.sso3;

import presenter.holder.BasePresenter;
import router.BaseRouter;

public final class OperatorSelectAction implements BasePresenter.LoginContractListener {

    public final SsoSelectionPresenter presenter;
    public final int position;

    public OperatorSelectAction(SsoSelectionPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void run(BaseRouter router) {
        BaseRouter baseRouter = router;
        SsoSelectionPresenter presenter = this.presenter;
        int position = this.position;
        SsoSelectionPresenter.SsoSelectionNavigator navigator = (SsoSelectionPresenter.SsoSelectionNavigator) baseRouter;
        navigator.showOperator(presenter.operators.get(position));
    }
}
