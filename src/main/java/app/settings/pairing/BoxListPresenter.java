/*
 * Loads the signed-in user's boxes each time the presenter starts. loadBoxes gets the user info
 * from the authentication strategy held in the scope. It requests boxes only for a connected user,
 * using that user's uid through the server of the box list use case, and delivers the results on
 * the Android main thread. The subscription, each result and any error go to dispatching callbacks
 * built with codes 9, 10 and 7. The subscription is registered through addDisposables so the base
 * presenter can dispose of it.
 */
package app.settings.pairing;

import app.account.SwitchedConsumerFunction;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationStrategy;
import app.authentication.model.ConnectedAuthenticationUserInfo;

import app.callback.DispatchingCallback;

import fr.m6.m6replay.feature.pairing.presentation.PairingLoadingView;
import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase;

import presenter.holder.BasePresenter;

import router.BaseRouter;

import toothpick.Scope;

public final class BoxListPresenter extends BasePresenter<BoxListPresenter.PairingView, BoxListPresenter.BoxListView> {
    @Override
    public final void onStart() {
        super.onStart();
        loadBoxes();
    }

    public final void loadBoxes() {
        AuthenticationInfo authenticationUserInfo = scope.getInstance(AuthenticationStrategy.class).getUserInfo();
        // For a user who is not connected, nothing is requested and no callback runs.
        if (authenticationUserInfo instanceof ConnectedAuthenticationUserInfo) {
            GetBoxListUseCase useCase = scope.getInstance(GetBoxListUseCase.class);
            io.reactivex.rxjava3.core.Observable boxes = useCase.getServer().getBoxes(((ConnectedAuthenticationUserInfo) authenticationUserInfo).getUid()).toObservable().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            addDisposables(new io.reactivex.rxjava3.disposables.Disposable[]{boxes.doOnSubscribe(new DispatchingCallback(this, 9)).subscribe(new DispatchingCallback(this, 10), new SwitchedConsumerFunction(this, 7))});
        }
    }

    public interface BoxListView extends BaseRouter {
        void onPairingSuccess();

        void showList();
    }

    public interface PairingView extends PairingLoadingView {
        void showError();

        @Override
        void showLoading();
    }

    public BoxListPresenter(Scope scope) {
        super(scope);
    }
}
