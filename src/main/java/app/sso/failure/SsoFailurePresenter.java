/*
 * Presents the SSO failure screen for one operator and defines the router and view contracts that
 * the fragment uses.
 */
package app.sso.failure;

import app.observer.BaseView;
import router.BaseRouter;
import app.sso2.SsoLoadingView;

import fr.m6.m6replay.feature.sso.data.model.Operator;

import presenter.holder.BasePresenter;

import toothpick.Scope;

public final class SsoFailurePresenter extends BasePresenter {
    public Operator operator;

    public interface SsoFailureRouter extends BaseRouter {
        void close();

        void onRetry();
    }

    public interface SsoFailureView extends SsoLoadingView {
        void setOperatorLogo(String logoPath);
    }

    public SsoFailurePresenter(Scope scope, Operator operator) {
        super(scope);
        this.operator = operator;
    }

    @Override
    public final void attachView(BaseView baseView) {
        SsoFailureView ssoFailureView = (SsoFailureView) baseView;
        super.attachView(ssoFailureView);
        // The logo is pushed each time a view is attached, after the base class has attached it.
        ssoFailureView.setOperatorLogo(this.operator.getLogoPath(true));
    }
}
