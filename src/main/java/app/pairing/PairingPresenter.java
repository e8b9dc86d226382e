/*
 * Runs the screen that pairs a device with the logged-in account using a pairing token. On start
 * it makes two subscriptions. The first follows the account stream, mapping each account to its
 * profile so that onProfileLoaded can show the first name. The second is a one-shot pairing
 * request built from the current account's session token and the pairing token. Both deliver on
 * the Android main thread, and both are handed to addDisposables.
 */
package app.pairing;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import app.account.SwitchedConsumerFunction;
import app.callbacks4.SwitchingConsumer;
import app.dispatch4.SwitchConsumer;
import dispatch5.CompositeCallback;
import app.profile3.AccountInfo;
import app.rx.DelayedObservable;

import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.pairing.domain.usecase.GetAccountUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.LinkBoxUseCase;
import fr.m6.m6replay.feature.pairing.presentation.PairingLoadingView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import presenter.holder.BasePresenter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import router.BaseRouter;


import toothpick.Scope;

public final class PairingPresenter extends BasePresenter<PairingPresenter.PairingView, PairingPresenter.PairingNavigator> {

    /**
     * Token given at construction and sent to the pairing server; onStart throws if it is still
     * null.
     */
    public String pairToken;

    public PairingPresenter(Scope scope, String token) {
        super(scope);
        pairToken = token;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Disposable[] accountDisposables = new Disposable[1];
        // Each account emitted is mapped to its profile; RxJava rejects null from a mapper, so a
        // null profile here reaches the error consumer, not onProfileLoaded.
        Observable accountObservable = scope.getInstance(GetAccountUseCase.class).accountRepository.observeAccount().toObservable();
        io.reactivex.rxjava3.functions.Function profileMapper = account -> ((AccountInfo) account).getProfile();
        Objects.requireNonNull(accountObservable);
        Observable profileObservable = accountObservable.map(profileMapper).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        SwitchingConsumer profileConsumer = new SwitchingConsumer(this, 8);
        SwitchedConsumerFunction profileErrorConsumer = new SwitchedConsumerFunction(this, 6);
        Objects.requireNonNull(profileConsumer, "onNext is null");
        Disposable profileObserver = profileObservable.subscribe(profileConsumer, profileErrorConsumer);
        accountDisposables[0] = profileObserver;
        // Without this registration, nothing in this presenter ever disposes of the account
        // subscription.
        addDisposables(accountDisposables);

        // This view action is sent before the pairing request is built, so it always precedes any
        // pairing result delivered on the main thread.
        sendToView(NavigateAction.FIRST_OP);

        Disposable[] pairingDisposables = new Disposable[1];
        LinkBoxUseCase linkBoxUseCase = scope.getInstance(LinkBoxUseCase.class);
        String pairToken = this.pairToken;
        Objects.requireNonNull(linkBoxUseCase);
        Intrinsics.checkNotNullParameter(pairToken, "pairToken");
        // The account is read once, at start; a login made later does not restart pairing, because
        // this request is not tied to the account stream above.
        AccountInfo account = scope.getInstance(GetAccountUseCase.class).accountRepository.getAccount();
        // The account's uid is its sessionToken (its userId is the uid's signature).
        final String accountId = account != null ? account.getSessionToken() : null;
        // Pairing needs a logged-in account; otherwise the stream fails right away
        Observable pairingObservable = (accountId != null
                ? linkBoxUseCase.pairingServer.pairDevice(accountId, pairToken)
                : Single.error(new UserNotLoggedException())).toObservable();
        TimeUnit unit = TimeUnit.SECONDS;
        // The pairing result passes through DelayedObservable and then switches to the main thread
        // before the consumers run.
        Observable delayedObservable = new DelayedObservable<>(pairingObservable).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        CompositeCallback pairingConsumer = new CompositeCallback(this, 3);
        SwitchingConsumer pairingErrorConsumer = new SwitchingConsumer(this, 9);
        Objects.requireNonNull(pairingConsumer, "onNext is null");
        Disposable pairingObserver = delayedObservable.subscribe(pairingConsumer, pairingErrorConsumer);
        pairingDisposables[0] = pairingObserver;
        addDisposables(pairingDisposables);
    }

    public final void onProfileLoaded(Profile profile) {
        // A null profile and an empty first name both give null, so the steps below only need an
        // emptiness check.
        final String name = profile != null && !TextUtils.isEmpty(profile.getFirstName())
                ? profile.getFirstName() : null;
        // The presenter-side update always receives the name, null included, before the view is
        // updated.
        sendToView(new PresenterUpdateAction(name, 0));
        // TextUtils.isEmpty treats null as empty; for example, first name "" gives null here, so
        // ResetAction.RESET_OP is sent instead of the name.
        if (!TextUtils.isEmpty(name)) {
            sendToView(new ViewUpdateAction(name, 0));
        } else {
            sendToView(ResetAction.RESET_OP);
        }
    }

    /**
     * Screen operations that actions sent by this presenter call; it builds on the shared pairing
     * loading view.
     */
    public interface PairingView extends PairingLoadingView {
        void showPairingCode(String code);

        void showConfirmation();

        void showAccountName(String name);

        void showLoading2();

        void showError();

        void showSuccess();
    }

    /**
     * Exits from the pairing screen: continue after a successful pairing, or close.
     */
    public interface PairingNavigator extends BaseRouter {
        void onPairingSuccess();

        void close();
    }
}
