/*
 * Presenter for the operator choice screen. It keeps the operator list and, on each start, sends
 * the view one logo path per operator in list order. That order is what lets a click at index i
 * map back to operators.get(i) in OperatorSelectAction.
 */
package app.sso3;

import app.sso2.SsoLoadingView;

import fr.m6.m6replay.feature.sso.data.model.Operator;

import java.util.ArrayList;
import java.util.List;

import presenter.holder.BasePresenter;

import router.BaseRouter;

import toothpick.Scope;

public final class SsoSelectionPresenter extends BasePresenter<SsoSelectionPresenter.SsoSelectionView, SsoSelectionPresenter.SsoSelectionNavigator> {

    /**
     * Must be non-null by onStart, whose loop would otherwise throw.
     */
    public List<Operator> operators;

    public SsoSelectionPresenter(Scope scope, List<Operator> operators) {
        super(scope);
        this.operators = operators;
    }

    @Override
    public final void onStart() {
        super.onStart();
        List<String> list = new ArrayList<>();
        for (final Operator operator : this.operators) {
            list.add(operator.getLogoPath(true));
        }
        sendToView(new OperatorListAction(list));
    }

    public interface SsoSelectionNavigator extends BaseRouter {
        void close();

        void showOperator(Operator operator);
    }

    public interface SsoSelectionView extends SsoLoadingView {
        void showOperatorNames(List<String> logos);
    }
}
