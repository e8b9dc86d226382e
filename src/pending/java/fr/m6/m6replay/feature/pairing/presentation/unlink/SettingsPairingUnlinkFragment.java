/*
 * Shows the paired account and lets the user unlink it. The unlink button opens a confirmation
 * dialog, and a positive answer runs the unlink use case taken from the presenter's scope. While
 * that request is subscribed the screen resets to the linked layout; success plays a chained
 * animation into the unlinked layout, and an error shows a short snackbar. View references live in
 * a Holder that onViewCreated creates and onDestroyView nulls, so delayed callbacks check it
 * before touching views. Navigation uses the parent fragment's router.
 */
package fr.m6.m6replay.feature.pairing.presentation.unlink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.domain.usecase.UnlinkBoxesUseCase;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildFragment;
import fr.m6.m6replay.fragment.AbstractM6DialogFragment;
import fr.m6.m6replay.fragment.M6DialogFragment;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.evradex.app.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import net.grandcentrix.thirtyinch.TiPresenter;

import toothpick.Scope;

public class SettingsPairingUnlinkFragment extends SettingsPairingChildFragment
        implements SettingsPairingUnlinkPresenter.View, AbstractM6DialogFragment.Listener {

    /**
     * Tag under which the confirmation dialog is added to the child fragment manager, and by which
     * an already showing dialog is found.
     */
    private static final String UNLINK_CONFIRMATION_DIALOG_TAG = "UNLINK_CONFIRMATION_DIALOG";

    @Override
    public TiRouter provideRouter() {
        // The parent's router is reused, so the OK button's cast to
        // SettingsPairingUnlinkPresenter.Router works only when that parent router implements it.
        return getParentRouter();
    }

    @Override
    public TiPresenter providePresenter() {
        Scope scope = ScopeExt.getScope(this);
        // The presenter is built on the root scope, so the use cases that it and this fragment
        // resolve come from there rather than from this fragment's own scope.
        return new SettingsPairingUnlinkPresenter(scope.getRootScope());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The result of the super call is dropped, and the layout is inflated unattached so that
        // the container adds it.
        return inflater.inflate(R.layout.settings_pairing_unlink_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the holder lets pending animation end actions and posted runnables see that the
        // views are gone and return early.
        mHolder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHolder = new Holder();
        mHolder.accountView = view.findViewById(R.id.account_view);
        mHolder.accountCheckMark = view.findViewById(R.id.account_valid);
        mHolder.tvImage = (ImageView) view.findViewById(R.id.tv);
        mHolder.name = (TextView) view.findViewById(R.id.name);
        mHolder.linkedText = (TextView) view.findViewById(R.id.linked_text);
        mHolder.unlinkedText = (TextView) view.findViewById(R.id.unlinked_text);
        mHolder.unlinkButton = (Button) view.findViewById(R.id.unlink);
        mHolder.unlinkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showUnlinkConfirmationDialog();
            }
        });
        mHolder.okButton = (Button) view.findViewById(R.id.ok);
        // Closing relies on the parent router implementing this screen's Router; otherwise the
        // cast throws ClassCastException.
        mHolder.okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((SettingsPairingUnlinkPresenter.Router) getParentRouter()).close();
            }
        });

        // Ratio of the small account view size to the big one; for example, sizes of 48 and 96
        // give 0.5.
        mHolder.scale = getResources().getDimension(R.dimen.settings_pairing_account_view_size_small) / getResources().getDimension(R.dimen.settings_pairing_account_view_size_big);
        // Half the size difference, negative when the small size is smaller. With 48 and 96 it is
        // -24, which moves a 96-wide view scaled by 0.5 about its centre from 24..72 back to
        // 0..48, keeping its top-left corner in place.
        mHolder.translation = (getResources().getDimension(R.dimen.settings_pairing_account_view_size_small) -
                getResources().getDimension(R.dimen.settings_pairing_account_view_size_big)) / 2;

        // Every newly created view starts in the linked layout, whatever state an earlier view
        // reached.
        showLinkedState();
    }

    @Override
    public void showServiceUnavailable() {
        // Without a view there is nothing to anchor the snackbar to, so the message is skipped.
        if (getView() != null) {
            MediaTrackExtKt.makeForSettings(getView(), R.string.service_degraded_text, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setName(String name) {
        // Before setting name, checkout if holder has not been nulled
        if (mHolder != null) {
            mHolder.name.setText(name);
        }
    }

    @Override
    public void showUnlinkConfirmationDialog() {
        // A dialog already present under this tag, for example after a double tap, stops a second
        // one from being created.
        if (getChildFragmentManager().findFragmentByTag(UNLINK_CONFIRMATION_DIALOG_TAG) == null) {
            // Only the positive answer acts; this fragment implements the dialog listener that
            // receives the button callbacks.
            new M6DialogFragment.Builder()
                    .message(R.string.settings_pairingUnlinkConfirmation_message)
                    .positiveButtonText(R.string.settings_pairingUnlinkConfirmationPositive_action)
                    .negativeButtonText(R.string.settings_pairingUnlinkConfirmationNegative_action)
                    .preferParentFragmentListener(true)
                    .create()
                    .show(getChildFragmentManager(), UNLINK_CONFIRMATION_DIALOG_TAG);
        }
    }

    @Override
    public void showUnlinkedState() {
        // Steps run one after another through end actions. The TV image fades out over 200 ms,
        // then collapses horizontally while the check mark scales and shifts. Next the name moves
        // and the account view scales, then the name pulses to 1.2 and back. Finally the texts
        // swap and the OK button replaces the unlink button. Each step first checks the holder,
        // because the view can be destroyed partway through the chain.
        mHolder.tvImage.animate().withLayer().alpha(0f).setDuration(200)
                .withStartAction(new Runnable() {

                    @Override
                    public void run() {
                        if (mHolder == null) return;
                        mHolder.accountView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (mHolder == null) return;
                                mHolder.name.setSelected(true);
                            }
                        }, 50);
                    }
                })
                .withEndAction(new Runnable() {

                    @Override
                    public void run() {
                        if (mHolder == null) return;
                        mHolder.tvImage.animate().withLayer().setDuration(100).scaleX(0);

                        ViewPropertyAnimator animator = mHolder.accountCheckMark.animate().withLayer().setDuration(100)
                                .scaleX(mHolder.scale).scaleY(mHolder.scale)
                                .translationX(mHolder.translation).translationY(mHolder.translation);
                        animator.withEndAction(new Runnable() {

                            @Override
                            public void run() {
                                if (mHolder == null) return;
                                mHolder.name.animate().withLayer().setDuration(100).translationY(mHolder.translation);

                                ViewPropertyAnimator scaleAnimator = mHolder.accountView.animate().withLayer().setDuration(100).scaleX(mHolder.scale).scaleY(mHolder.scale);
                                scaleAnimator.withEndAction(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mHolder == null) return;
                                        ViewPropertyAnimator scaleAnimator = mHolder.name.animate().withLayer().setDuration(100).scaleX(1.2f).scaleY(1.2f);
                                        scaleAnimator.withEndAction(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (mHolder == null) return;
                                                ViewPropertyAnimator scaleAnimator = mHolder.name.animate().withLayer().setDuration(100).scaleX(1).scaleY(1);
                                                scaleAnimator.withEndAction(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (mHolder == null) return;
                                                        mHolder.linkedText.animate().withLayer().alpha(0).setDuration(100);
                                                        mHolder.unlinkedText.animate().withLayer().alpha(1).setDuration(100);

                                                        mHolder.unlinkButton.animate().withLayer().alpha(0).setDuration(200);
                                                        // The OK button is made visible before it fades in,
                                                        // because showLinkedState leaves it invisible at
                                                        // alpha 0.
                                                        mHolder.okButton.setVisibility(View.VISIBLE);
                                                        mHolder.okButton.animate().withLayer().alpha(1).setDuration(200);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }).start();
    }

    @Override
    public void showLinkedState() {
        // Every animated property is set directly, with no animation, to its linked-layout value.
        // The OK button ends up transparent and invisible, so it takes no taps until the unlink
        // animation shows it.
        mHolder.tvImage.setAlpha(1f);
        mHolder.tvImage.setScaleX(1f);
        mHolder.accountCheckMark.setAlpha(1f);
        mHolder.accountCheckMark.setTranslationX(mHolder.translation);
        mHolder.accountCheckMark.setTranslationY(mHolder.translation);
        mHolder.accountView.setScaleX(mHolder.scale);
        mHolder.accountView.setScaleY(mHolder.scale);
        mHolder.name.setTranslationY(mHolder.translation);
        mHolder.linkedText.setAlpha(1);
        mHolder.unlinkedText.setAlpha(0);
        mHolder.unlinkButton.setAlpha(1);
        mHolder.okButton.setVisibility(View.VISIBLE);
        mHolder.okButton.setAlpha(0);
        mHolder.okButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Declining the confirmation leaves the screen as it is.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment fragment, Bundle dialogArgs) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment fragment, Bundle dialogArgs) {
        // The unlink runs here, using the presenter's scope for the use case and the presenter's
        // view-bound container for the subscription.
        final SettingsPairingUnlinkPresenter presenter = (SettingsPairingUnlinkPresenter) getPresenter();
        // A one-element array, because addAll takes an array of disposables.
        Disposable[] disposables = new Disposable[1];
        // Results are observed on the main thread because every callback touches views.
        Completable completable = presenter.mScope.getInstance(UnlinkBoxesUseCase.class).execute()
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribing resets the view to the linked layout, completion plays the unlink animation,
        // and an error shows the service-unavailable snackbar. Each callback re-reads the
        // presenter's current view and does nothing when no view is attached.
        disposables[0] = completable.doOnSubscribe(new Consumer<Disposable>() {

            @Override
            public void accept(Disposable disposable) {
                SettingsPairingUnlinkPresenter.View view = presenter.getView();
                if (view != null) {
                    view.showLinkedState();
                }
            }
        }).subscribe(new Action() {

            @Override
            public void run() {
                SettingsPairingUnlinkPresenter.View view = presenter.getView();
                if (view != null) {
                    view.showUnlinkedState();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) {
                SettingsPairingUnlinkPresenter.View view = presenter.getView();
                if (view != null) {
                    view.showServiceUnavailable();
                }
            }
        });
        // If the presenter has no view-bound container, an IllegalStateException is thrown after
        // the request has been subscribed.
        CompositeDisposable uiDisposables = presenter.mRxHelper.mUiDisposables;
        if (uiDisposables == null) {
            throw new IllegalStateException("view disposable can't be handled when there is no view");
        }
        uiDisposables.addAll(disposables);
    }

    @Override
    public void onDialogNeutralClick(DialogFragment fragment, Bundle dialogArgs) {

    }

    @Override
    public void onDialogCancel(DialogFragment fragment, Bundle dialogArgs) {

    }

    /**
     * Holds the views of one inflated layout, plus the two values that onViewCreated derives from
     * dimension resources.
     */
    public static class Holder {

        public float scale;
        public float translation;
        public View accountView;
        public View accountCheckMark;
        public ImageView tvImage;
        public TextView name;
        public TextView linkedText;
        public TextView unlinkedText;
        public Button unlinkButton;
        public Button okButton;
    }

    /**
     * Null outside the span from onViewCreated to onDestroyView. setName and the animation
     * callbacks check for null, while showLinkedState and showUnlinkedState assume the holder is
     * set.
     */
    public Holder mHolder;
}
