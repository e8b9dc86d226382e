/*
 * Maps a click to a handler chosen by the action code set at construction, casting the stored
 * target to the type that branch needs. Codes 0, 1, 3, 5, 6, 7, 8 and 9 have branches. Codes 2 and
 * 4, along with any other value, reach the default, which treats target as a CoverItemView. Here
 * the Kotlin Function0 handler is action 9 rather than the default. Each click stands alone, and
 * no state is kept in the listener.
 */
package app.bellavio.animation;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cards.CoverItemView;

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment;
import fr.m6.m6replay.feature.premium.presentation.legacy.offers.AbstractBlocksPremiumOffersFragment;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment;
import fr.m6.m6replay.feature.settings.subscriptions.view.SubscriptionsFragment;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.fragment.FragmentUtilsKt;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.tornado.player.control.PlayingControlView;

import kotlin.jvm.internal.Intrinsics;
import subscription3.PremiumSubscriptionListener;

import premium.request.PremiumQuitRequest;

import prilelor.PrileLorController;

import sso.confirmation.SsoConfirmationFragment;

import search.MediaViewHolder;

import fr.m6.m6replay.feature.pairing.presentation.PairingAction;

import ui.dialog.GeolocDialog;

import sso.confirmation.OperatorSubscriptionsPresenter;

import fr.m6.m6replay.viewmodel.Event;

import app.blocks.horizontal.HorizontalRecyclerViewBlock;

// Shared click listener: "action" selects which handler runs on "target".
public final class PremiumClickListener implements View.OnClickListener {
    /**
     * There are no branches for 2 or 4, so those codes reach the default CoverItemView handler.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PrileLorViewModel.ViewState.NotConnected notConnected = null;
        BellaVioFragment bellaVioFragment = null;
        switch (action) {
            case 0: {
                Fragment fragment = (BellaVioSynchronizeFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null parent, meaning the fragment is attached straight to an activity, fails
                // the instanceof test and drops the click.
                Fragment parentFragment = fragment.getParentFragment();
                // Back is pressed on the parent's hosting activity. Without an BellaVioFragment
                // parent the click is dropped.
                if (parentFragment instanceof BellaVioFragment) {
                    bellaVioFragment = (BellaVioFragment) parentFragment;
                }
                if (bellaVioFragment == null) {
                    return;
                }
                bellaVioFragment.requireActivity().onBackPressed();
                return;
            }
            case 1: {
                GeolocDialog dialog = (GeolocDialog) target;
                GeolocDialog.Companion companion = GeolocDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 3: {
                AbstractBlocksPremiumOffersFragment fragment = (AbstractBlocksPremiumOffersFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The payment listener is looked up from the fragment with findParentOrTarget. If
                // none is found, the click does nothing.
                PremiumSubscriptionListener listener =
                        FragmentUtilsKt.findParentOrTarget(fragment, PremiumSubscriptionListener.class);
                if (listener != null) {
                    listener.navigateToPayment(new PremiumQuitRequest(false, null));
                    return;
                }
                return;
            }
            case 5: {
                MediaViewHolder holder = (MediaViewHolder) target;
                int noPosition = MediaViewHolder.NO_POSITION;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                MediaViewHolder.OnMediaClickListener listener =
                        holder.getListener();
                if (listener != null) {
                    // Both the listener and the bound media must be present, and a missing one
                    // silently ends the click.
                    Media media = holder.getMedia();
                    if (media != null) {
                        listener.onMediaClick(media);
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                SubscriptionsFragment fragment = (SubscriptionsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SubscriptionsViewModel viewModel =
                        fragment.getViewModel();
                SubscriptionsViewModel.Effect effect =
                        SubscriptionsViewModel.Effect.Close.INSTANCE;
                // Each click posts a new Event that wraps the single Close instance.
                viewModel.getUiState().setValue(new Event<SubscriptionsViewModel.Effect>(
                        effect));
                return;
            }
            case 7: {
                // The cast to OperatorSubscriptionsPresenter below throws if the fragment holds
                // any other presenter.
                SsoConfirmationFragment holder = (SsoConfirmationFragment) target;
                // This is the same fragment type as action 5 of
                // SynchronizeAndResolutionClickListener, but it closes with PairingAction.CLOSE
                // rather than the dialog closer. No Intrinsics.checkNotNullParameter call is made on target.
                int defaultState = SsoConfirmationFragment.DEFAULT_STATE;
                ((OperatorSubscriptionsPresenter) holder.presenterHolder.presenter).close(PairingAction.CLOSE);
                return;
            }
            case 8: {
                ((HorizontalRecyclerViewBlock) target).dispatchBlockClick();
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) target;
                int defaultInt = PlayingControlView.DEFAULT_INT;
                // A null function is a no-op, just as in the defaults of the other Function0
                // listeners.
                if (function == null) {
                    return;
                }
                function.invoke();
                return;
            }
            default: {
                // Reached by actions 2, 4, negatives and anything above 9.
                CoverItemView view1 = (CoverItemView) target;
                Intrinsics.checkNotNullParameter(view1, "this$0");
                kotlin.jvm.functions.Function1 onItemSelected = view1.getOnItemSelected();
                if (onItemSelected != null) {
                    // The callback always receives 0, autoboxed to Integer because Function1 takes
                    // an Object.
                    onItemSelected.invoke(0);
                    return;
                }
                return;
            }
        }
    }

            /**
             * The constructor takes the target first and then the action, and neither can change
             * later.
             */
            public PremiumClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}
}
