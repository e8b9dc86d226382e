/*
 * Drives the login screen: once its view attaches, it builds the operator's login URL from the
 * operator label and the account session token and sends it to the view. The fragment's receipt
 * bridge also reads its injected repositories and operator. refreshUserSubscriptions hands further
 * navigation to the router through a BytelLoginListener.
 */
package fr.m6.m6replay.feature.sso.presentation.login.bytel;

import app.account.AccountRepository;

import sso.bytel.BytelLoginListener;

import app.premium.subscription.AuthenticationRepository;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.RefreshUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.sso.data.model.Operator;

import app.observer.BaseView;

import presenter.holder.BasePresenter;

import router.BaseRouter;

import app.sso2.SsoLoadingView;

import app.pairing.PresenterUpdateAction;

import java.util.Locale;

import javax.inject.Inject;

import toothpick.Scope;
import toothpick.Toothpick;

public class SsoLoginBytelPresenter extends BasePresenter {

    public static final int DEFAULT_STATE = 0;

    public interface LoginView extends SsoLoadingView {

        void loadUrl(String url);

        void clearWebView();
    }

    public interface Router extends BaseRouter {

        void showLogin(Operator operator);

        void showOperatorDetails(Operator operator);
    }

    @Inject
    public AccountRepository mGigyaManager;

    @Inject
    public AuthenticationRepository mStrategy;

    @Inject
    public RefreshUserSubscriptionsUseCase mRefreshUserSubscriptionUseCase;

    public Operator operator;

    public SsoLoginBytelPresenter(Scope scope, Operator operator) {
        super(scope);
        // Fields are injected before operator is set; the operator comes from the fragment's
        // arguments.
        Toothpick.inject(this, scope);
        this.operator = operator;
    }

    @Override
    public final void attachView(BaseView view) {
        // The attached view must be a LoginView, or the cast throws.
        super.attachView((LoginView) view);
        // The account's uid is its sessionToken (its userId is the uid's signature).
        String uid = mGigyaManager.getAccount().getSessionToken();
        // For example, a label "L" and token "t" give "L?context=app&uid=t"; the token is inserted
        // unchanged.
        String formattedUrl = String.format(Locale.getDefault(), "%s?context=app&uid=%s", operator.label, uid);
        sendToView(new PresenterUpdateAction(formattedUrl, 1));
    }

    public final void refreshUserSubscriptions() {
        runOnRouter(new BytelLoginListener(this));
    }
}
