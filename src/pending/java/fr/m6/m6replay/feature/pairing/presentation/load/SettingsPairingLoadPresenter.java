/*
 * Decides where pairing goes next by loading the box list as soon as the presenter is created and
 * again on each retry. A non-empty list routes to unlink, an empty or null one routes to prompt.
 * The view is only asked to show loading, at the moment the subscription starts, and every view or
 * router call is skipped when no view is attached.
 */
package fr.m6.m6replay.feature.pairing.presentation.load;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import toothpick.Scope;

public class SettingsPairingLoadPresenter extends BaseTiPresenter<SettingsPairingLoadPresenter.View, SettingsPairingLoadPresenter.Router> {
    public SettingsPairingLoadPresenter(Scope scope) {
        super(scope);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadContent();
    }

    public final void loadContent() {
        // The use case is fetched from the scope on each call rather than kept in a field.
        GetBoxListUseCase useCase = mScope.getInstance(GetBoxListUseCase.class);
        // The subscription is handed to manageDisposable, and results are delivered on the main
        // thread before any view or router call.
        manageDisposable(useCase.execute()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boxList -> {
                    // A null list is handled like an empty one and leads to the prompt route.
                    if (boxList != null && !boxList.isEmpty()) {
                        if (isViewAttached()) {
                            getRouter().routeToUnlink();
                        }
                    } else {
                        if (isViewAttached()) {
                            getRouter().routeToPrompt();
                        }
                    }

                }, throwable -> {
                    // Errors are only printed, and only while a view is attached; no route is
                    // taken and the view is not told.
                    if (isViewAttached()) {
                        throwable.printStackTrace();
                    }
                }, () -> {
                }, disposable -> {
                    // Runs when the subscription starts, before any result arrives, so loading is
                    // shown first on every load, retries included.
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                })
        );
    }

    public interface View extends SettingsPairingChildView {
    }

    public interface Router extends TiRouter {
        void routeToUnlink();

        void routeToPrompt();
    }
}
