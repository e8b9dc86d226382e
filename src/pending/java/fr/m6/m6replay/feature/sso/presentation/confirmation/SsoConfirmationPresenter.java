/*
 * Presenter for the SSO confirmation screen, built with a given Operator. On creation it starts a
 * use-case lookup of that operator's subscribed packs as an Rx Single, observed on the main
 * thread, and asks the view to show loading.
 */
package fr.m6.m6replay.feature.sso.presentation.confirmation;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorSubscribedPacksUseCase;
import fr.m6.m6replay.feature.sso.presentation.SsoChildView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleFromCallable;

import toothpick.Scope;

public class SsoConfirmationPresenter extends BaseTiPresenter<SsoConfirmationPresenter.View, SsoConfirmationPresenter.Router>
{
    public Operator mOperator;

    public SsoConfirmationPresenter(Scope scope, Operator operator)
    {
        super(scope);
        mOperator = operator;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Registering through manageDisposable hands the subscription to the base presenter's
        // handling. Errors are passed to an empty consumer, so a failed lookup triggers no
        // callback.
        manageDisposable(
                new SingleFromCallable<>(mScope.getInstance(GetOperatorSubscribedPacksUseCase.class).getObservableAction(mOperator))
                        .flatMap(packs -> Single.just(packs))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(authResult -> {
                        }, Functions.emptyConsumer()));

        // sendToView queues the action until a view is attached, so showLoading reaches the view
        // even though onCreate runs before attachment.
        sendToView(View::showLoading);
    }

    public interface View extends SsoChildView
    {

    }

    public interface Router extends TiRouter
    {
        void showContent();

        void close();
    }
}
