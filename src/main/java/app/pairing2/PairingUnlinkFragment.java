/*
 * Shows the screen that asks the user to unpair the account from a TV, acting as the view for
 * UnlinkPresenter and as the listener of its confirmation dialog. onViewCreated binds the child
 * views into an UnlinkViews holder, wires both buttons and works out how the account view shrinks,
 * then resetViews puts the linked state in place. When the dialog reports its neutral button,
 * onNeutral fetches the account's boxes and unlinks them through the presenter's
 * UnlinkBoxesUseCase, with results going to presenter callbacks.
 */
package app.pairing2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.SwitchedConsumerFunction;
import app.authentication.listener.DispatchingCallback;
import app.callback.DispatchingRunnable;
import app.callbacks3.MappingFunction2;
import dispatch5.CompositeCallback;
import app.events.dispatch.ViewModelOrQueueTask;
import app.listeners2.ClickDispatcher;
import app.observer.Presenter;
import app.profile3.AccountInfo;
import router.BaseRouter;
import app.tasks.DeferredCommit;
import app.util2.SnackbarFactory;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.pairing.domain.usecase.UnlinkBoxesUseCase;
import fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;

import fr.evradex.app.R;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import presenter.holder.BasePresenter;


/**
 * Asks the user to confirm that he wants to unpair his account from its TV
 */
public class PairingUnlinkFragment extends PairingChildFragment implements UnlinkPresenter.UnlinkView, EditTextDialogFragment.Listener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Null outside the view lifetime; setName checks for that, while animateHide and resetViews
     * need it set.
     */
    public UnlinkViews views;

    public PairingUnlinkFragment() {
        super();
    }

    @Override
    public Presenter createPresenter() {
        return new UnlinkPresenter(ScopeExt.openFragmentScope(this).getRootScope());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it; the fragment machinery adds the returned
        // view to the container.
        root = inflater.inflate(R.layout.settings_pairing_unlink_fragment, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        views = new UnlinkViews();
        views.account = view.findViewById(R.id.account_view);
        views.accountValid = view.findViewById(R.id.account_valid);
        views.icon = view.findViewById(R.id.tv);
        views.nameText = view.findViewById(R.id.name);
        views.linkedText = view.findViewById(R.id.linked_text);
        views.unlinkedText = view.findViewById(R.id.unlinked_text);
        views.unlinkButton = view.findViewById(R.id.unlink);
        views.unlinkButton.setOnClickListener(new ClickDispatcher(this, 3));
        views.okButton = view.findViewById(R.id.ok);
        views.okButton.setOnClickListener(new DispatchClickListener(this, DEFAULT_VALUE));
        views.smallScale = getResources().getDimension(R.dimen.settings_pairing_account_view_size_small)
                / getResources().getDimension(R.dimen.settings_pairing_account_view_size_big);
        views.translationOffset = getResources().getDimension(R.dimen.settings_pairing_account_view_size_small)
                - getResources().getDimension(R.dimen.settings_pairing_account_view_size_big);
        // Half the size difference, so 40 and 80 give -20. Scaling an 80 view by 0.5 about its
        // centre (the default pivot) pulls each edge in by 20, and the badge and name move by that
        // amount to follow it.
        views.translationOffset /= 2f;

        resetViews();
    }

    @Override
    public BaseRouter createState() {
        return getPairingActions();
    }

    @Override
    public void setName(String name) {
        if (views != null) {
            views.nameText.setText(name);
        }
    }

    @Override
    public void showServiceError() {
        // The snackbar needs a view to attach to, so the error is not shown when the view is gone.
        if (getView() != null) {
            SnackbarFactory.createThemedSnackbar(getView(), R.string.service_degraded_text, -1).show();
        }
    }

    @Override
    public void showUnlinkConfirmation() {
        // The tag check stops a second dialog from stacking on one already shown or restored by
        // the child fragment manager.
        if (getChildFragmentManager().findFragmentByTag("UNLINK_CONFIRMATION_DIALOG") == null) {
            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
            builder.setMessageRes(R.string.settings_pairingUnpairConfirmation_message);
            builder.setPositiveRes(R.string.settings_pairingUnpairConfirmationPositive_action);
            builder.setNegativeRes(R.string.settings_pairingUnpairConfirmationNegative_action);
            builder.preferParentListener();

            builder.build().show(getChildFragmentManager(), "UNLINK_CONFIRMATION_DIALOG");
        }
    }

    /**
     * withLayer renders the icon through a hardware layer only during the 200 ms fade; the start
     * and end actions run when the fade begins and when it completes.
     */
    @Override
    public void animateHide() {
        // Fade out the icon
        views.icon.animate()
                .withLayer()
                .alpha(0)
                .setDuration(200)
                .withStartAction(new DeferredCommit(this, 2))
                .withEndAction(new DispatchingRunnable(this, 9))
                .start();
    }

    @Override
    public void resetViews() {
        views.icon.setAlpha(1);
        views.accountValid.setAlpha(1);
        views.accountValid.setTranslationX(views.translationOffset);
        views.accountValid.setTranslationY(views.translationOffset);
        views.account.setScaleX(views.smallScale);
        views.account.setScaleY(views.smallScale);
        views.nameText.setTranslationY(views.translationOffset);
        views.linkedText.setAlpha(1);
        views.unlinkedText.setAlpha(0);
        views.unlinkButton.setAlpha(1);
        // Leaves the OK button invisible and fully transparent, so it starts from alpha 0 whenever
        // it is made visible.
        views.okButton.setVisibility(View.VISIBLE);
        views.okButton.setAlpha(0);
        views.okButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the neutral button starts the unlink; positive, negative and cancel do nothing here.
     */
    @Override
    public void onPositive(androidx.fragment.app.DialogFragment dialog, Bundle data) {
        // Nothing
    }

    @Override
    public void onNegative(androidx.fragment.app.DialogFragment dialog, Bundle data) {
        // Nothing
    }

    @Override
    public void onNeutral(androidx.fragment.app.DialogFragment dialog, Bundle data) {
        // The cast relies on the holder's presenter being the UnlinkPresenter that createPresenter
        // builds.
        BasePresenter presenter = (UnlinkPresenter) presenterHolder.presenter;
        // The use case is looked up in the presenter's scope on each call, and only its fields are
        // used.
        UnlinkBoxesUseCase useCase = presenter.scope.getInstance(UnlinkBoxesUseCase.class);
        AccountInfo account = useCase.accountProvider.getAccount();
        String uid;
        if (account != null) {
            // The account's uid is its sessionToken (its userId is the uid's signature).
            uid = account.getSessionToken();
        } else {
            uid = null;
        }
        io.reactivex.rxjava3.core.Completable unlink;
        if (uid != null) {
            // Runs only when there is a token. getBoxes yields one result, flatMapObservable turns
            // it into a stream of items, and flatMapCompletable runs one unlink per item,
            // completing when all complete and failing on the first error.
            Single boxes = useCase.pairingServer.getBoxes(uid);
            io.reactivex.rxjava3.core.Observable mappedBoxes = boxes.flatMapObservable(MappingFunction2.toSingle);
            DispatchingCallback unlinkBoxes = new DispatchingCallback(useCase, uid, 5);
            unlink = mappedBoxes.flatMapCompletable(unlinkBoxes);
        } else {
            // With no account the same chain still runs, so the not-logged-in error reaches the
            // error callback on the main thread instead of being thrown here.
            unlink = io.reactivex.rxjava3.core.Completable.error(new UserNotLoggedException());
        }
        Scheduler mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        io.reactivex.rxjava3.core.Completable observedUnlink = unlink.observeOn(mainThread);
        io.reactivex.rxjava3.core.Completable trackedUnlink = observedUnlink.doOnSubscribe(new SwitchedConsumerFunction(presenter, 8));
        ViewModelOrQueueTask onComplete = new ViewModelOrQueueTask(presenter, 1);
        CompositeCallback onError = new CompositeCallback(presenter, 4);
        io.reactivex.rxjava3.disposables.Disposable observer = trackedUnlink.subscribe(onComplete, onError);
        // Handing the disposable to the presenter ties the request's lifetime to the presenter;
        // the fragment keeps no reference to it.
        presenter.addDisposables(observer);
    }

    @Override
    public void onCancelled(androidx.fragment.app.DialogFragment dialog) {
        // Nothing
    }

    public static final class UnlinkViews {

        public View account;
        public View accountValid;
        public ImageView icon;
        public TextView nameText;
        public TextView linkedText;
        public TextView unlinkedText;
        public Button unlinkButton;
        public Button okButton;
        public float translationOffset;
        public float smallScale;
    }
}
