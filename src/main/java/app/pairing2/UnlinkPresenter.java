/*
 * Presents the unlink screen: on attach it streams the account's first name to the UnlinkView, and
 * on close it runs the pairing router actions. UnlinkView is the contract the fragment implements,
 * and CloseableView is a router that can be closed.
 */
package app.pairing2;

import app.profile3.AccountInfo;
import app.observer.BaseView;
import app.pairing.PairingRouterActions;
import app.resources.ConfigConsumer;
import router.BaseRouter;

import fr.m6.m6replay.feature.pairing.domain.usecase.GetAccountUseCase;
import fr.m6.m6replay.feature.pairing.presentation.PairingLoadingView;

import io.reactivex.rxjava3.core.Observable;
import java.util.Objects;


import presenter.holder.BasePresenter;


import toothpick.Scope;

public final class UnlinkPresenter extends BasePresenter {

    public static final int NO_STATE = 0;

    public UnlinkPresenter(Scope scope) {
        super(scope);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView((UnlinkView) view);

        // Each attach opens a new subscription; the presenter tracks its disposable so the
        // subscription ends with the presenter.
        Observable observable = scope.getInstance(GetAccountUseCase.class).accountRepository.observeAccount().toObservable();
        Objects.requireNonNull(observable);
        // The view shows the account's first name.
        observable = observable.map(account -> ((AccountInfo) account).getProfile().getFirstName())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        // The name reaches the view through sendToView, not through a held view reference. A null
        // profile would fail inside map and be signalled as an error to
        // ConfigConsumer.IGNORE_ERRORS_DEFAULT.
        io.reactivex.rxjava3.functions.Consumer callback = name -> sendToView(v -> ((UnlinkView) v).setName((String) name));
        Objects.requireNonNull(callback, "onNext is null");
        io.reactivex.rxjava3.disposables.Disposable disposable = observable.subscribe(callback, ConfigConsumer.IGNORE_ERRORS_DEFAULT);
        addDisposables(disposable);
    }

    @Override
    public void onClose() {
        super.onClose();

        runOnRouter(PairingRouterActions.INSTANCE);
    }

    public interface UnlinkView extends PairingLoadingView {

        void setName(String name);

        void showUnlinkConfirmation();

        void animateHide();

        void resetViews();

        void showServiceError();
    }

    public interface CloseableView extends BaseRouter {

        void close();
    }
}
