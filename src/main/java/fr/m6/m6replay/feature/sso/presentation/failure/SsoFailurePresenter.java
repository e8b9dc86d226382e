/*
 * Presenter for the SSO failure screen that holds the Operator passed at construction and, on each
 * view attach, pushes that operator's logo path to the view. Its Router declares the navigation
 * the screen can trigger: showing more information or closing.
 */
package fr.m6.m6replay.feature.sso.presentation.failure;

import androidx.annotation.NonNull;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoChildView;

import toothpick.Scope;

public class SsoFailurePresenter extends BaseTiPresenter<SsoFailurePresenter.View, SsoFailurePresenter.Router>
{
    public Operator mOperator;

    public SsoFailurePresenter(Scope scope, Operator operator)
    {
        super(scope);
        mOperator = operator;
    }

    @Override
    public void onAttachView(@NonNull View view)
    {
        super.onAttachView(view);

        // Runs on every attach, so a recreated view receives the logo again; mOperator must not be
        // null here.
        view.setOperatorLogo(mOperator.getLogoPath(true));
    }

    public interface View extends SsoChildView
    {
        void setOperatorLogo(String urlPath);
    }

    public interface Router extends TiRouter
    {
        void showMoreInfo();

        void close();
    }
}
