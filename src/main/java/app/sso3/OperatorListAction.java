/*
 * Deferred view update carrying the operators' logo paths. When delivered, it casts the view to
 * the selection view and hands it the list, so it must only be sent to an SsoSelectionView.
 */
package app.sso3;

import app.observer.BaseView;
import app.observer.Listener;

import java.util.List;

public final class OperatorListAction implements Listener {

    public final List operators;

    public OperatorListAction(List operators) {
        this.operators = operators;
    }

    @Override
    public final void onEvent(BaseView view) {
        List operators = this.operators;
        SsoSelectionPresenter.SsoSelectionView cast = (SsoSelectionPresenter.SsoSelectionView) view;
        cast.showOperatorNames(operators);
    }
}
