/*
 * Holds the operator list for the SSO selection screen and, when created, turns it into logo paths
 * for the view. The Router interface declares the navigation the screen can request.
 */
package fr.m6.m6replay.feature.sso.presentation.selection;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoChildView;

import java.util.ArrayList;
import java.util.List;

import toothpick.Scope;

public class SsoSelectionPresenter extends BaseTiPresenter<SsoSelectionPresenter.View, SsoSelectionPresenter.Router> {

    public List<Operator> mOperatorList;

    public SsoSelectionPresenter(Scope scope, List<Operator> operatorList) {
        super(scope);
        mOperatorList = operatorList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list holds one logo path per operator in list order; an empty operator list sends an
        // empty list.
        List<String> images = new ArrayList<>();
        for (Operator operator : mOperatorList) {
            images.add(operator.getLogoPath(true));
        }

        // ThirtyInch's sendToView runs this action once a view is attached.
        sendToView(view -> view.refreshOperators(images));
    }

    public interface Router extends TiRouter {
        void close();

        void routeToLogin(Operator operator);
    }

    public interface View extends SsoChildView {
    }

}
