/*
 * Presenter for the screen that shows the packs an operator has subscribed to. On start it reads
 * the packs through GetOperatorSubscribedPacksUseCase, maps them with MappingFunction, and
 * delivers the result on the main thread to a CallbackDispatcher. The subscription joins the
 * presenter's disposables. It also sends the view a PacksLoadedConsumer straight away, which shows
 * the operator's logo.
 */
package sso.confirmation;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorSubscribedPacksUseCase;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;



import toothpick.Scope;

import app.dispatch7.CallbackDispatcher;
import app.dispatch3.MappingFunction;
import router.BaseRouter;
import subscription2.SubscribedPacksCallable;
import app.sso2.SsoLoadingView;
import presenter.holder.BasePresenter;

public final class OperatorSubscriptionsPresenter extends BasePresenter<OperatorSubscriptionsPresenter.SubscriptionsView, OperatorSubscriptionsPresenter.SubscriptionsPresenterView> {
    /**
     * Set at construction and read by PacksLoadedConsumer for the logo path.
     */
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
    public final void onStart() {
        super.onStart();

        // The subscription is wrapped in an array for addDisposables.
        Disposable[] disposables = new Disposable[1];
        GetOperatorSubscribedPacksUseCase useCase = this.scope.getInstance(GetOperatorSubscribedPacksUseCase.class);
        Single packs = (io.reactivex.rxjava3.core.Single.fromCallable(new SubscribedPacksCallable(useCase, this.operator))).flatMap(new MappingFunction(this, 5)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        // A failed load is dropped, as SsoPresenter drops its own: the screen stays without packs.
        Disposable observer = packs.subscribe(new CallbackDispatcher(this, 8), io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer());
        disposables[0] = observer;

        addDisposables(disposables);

        // Sent right after subscribing, so the logo appears without waiting for the packs.
        sendToView(new PacksLoadedConsumer(this));
    }
}
