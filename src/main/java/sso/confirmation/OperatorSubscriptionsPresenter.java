package sso.confirmation;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorSubscribedPacksUseCase;

import g10.t_2;

import h10.d_2;

import java.util.List;

import n10.g_2;

import t10.m_2;
import t10.q_2;

import toothpick.Scope;

import app.dispatch7.CallbackDispatcher;
import app.dispatch3.MappingFunction;
import app.router.BaseRouter;
import app.sso.OperatorPacksCallable;
import app.sso2.SsoLoadingView;
import presenter.holder.BasePresenter;

/**
 * Loads the packs the operator has subscribed to and drives the confirmation view. operator is
 * fixed at construction.
 */
public final class OperatorSubscriptionsPresenter extends BasePresenter<OperatorSubscriptionsPresenter.SubscriptionsView, OperatorSubscriptionsPresenter.SubscriptionsPresenterView> {
    public Operator operator;

    public interface SubscriptionsPresenterView extends BaseRouter {
        void onContinue();

        void close();
    }

    public interface SubscriptionsView extends SsoLoadingView {
        void showSubscriptions(List<String> list);

        void showOperatorLogo(String str);
    }

    public OperatorSubscriptionsPresenter(Scope scope, Operator operator) {
        super(scope);
        this.operator = operator;
    }

    @Override
    public final void onBind() {
        super.onBind();

        // The observer is handed over as a disposable so the pending load can be disposed along
        // with the presenter's other work.
        d_2[] disposables = new d_2[1];
        GetOperatorSubscribedPacksUseCase useCase = this.scope.getInstance(GetOperatorSubscribedPacksUseCase.class);
        t_2 packs = new m_2<>(new q_2<>(new OperatorPacksCallable(useCase, this.operator)), new MappingFunction(this, 5)).v(f10.b_2.a());
        g_2 observer = new g_2<>(new CallbackDispatcher(this, 8), k10.a_2.e);
        packs.b(observer);
        disposables[0] = observer;

        addDisposables(disposables);

        // Registered after the load is started. The logo is shown through this listener,
        // independently of whether the packs load succeeds.
        addListener(new PacksLoadedConsumer(this));
    }
}
