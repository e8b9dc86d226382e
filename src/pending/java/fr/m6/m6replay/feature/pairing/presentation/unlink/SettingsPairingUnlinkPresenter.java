/*
 * Presenter for the unlink screen. On creation it sends the linked state to the view, and on each
 * view attach it loads the account and passes its name to the view. The unlink fragment implements
 * View and uses this presenter's scope and view-bound disposables to run the unlink itself.
 */
package fr.m6.m6replay.feature.pairing.presentation.unlink;

import androidx.annotation.NonNull;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.domain.usecase.GetAccountUseCase;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import toothpick.Scope;

public class SettingsPairingUnlinkPresenter extends BaseTiPresenter<SettingsPairingUnlinkPresenter.View, SettingsPairingUnlinkPresenter.Router> {

    public SettingsPairingUnlinkPresenter(@NonNull Scope scope) {
        super(scope);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sendToView delivers the call once a view is attached, so the screen starts in the linked
        // layout.
        sendToView(View::showLinkedState);
    }

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // The account is fetched again on every attach. Errors are only printed, so the name stays
        // as it was.
        Disposable[] disposables = {
                mScope.getInstance(GetAccountUseCase.class)
                        .execute()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                account -> sendToView(attachedView -> attachedView.setName(account.getName())),
                                Throwable::printStackTrace,
                                Functions.EMPTY_ACTION,
                                Functions.EMPTY_CONSUMER
                        )
        };
        // The subscription joins the presenter's view-bound container; when that container is
        // null, an IllegalStateException is thrown.
        CompositeDisposable uiDisposables = mRxHelper.mUiDisposables;
        if (uiDisposables == null) {
            throw new IllegalStateException("view disposable can't be handled when there is no view");
        }
        uiDisposables.addAll(disposables);
    }

    public interface Router extends TiRouter {

        void close();
    }

    public interface View extends SettingsPairingChildView {

        void setName(String name);

        void showServiceUnavailable();

        void showUnlinkedState();

        void showUnlinkConfirmationDialog();

        void showLinkedState();

    }
}
