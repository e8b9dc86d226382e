/*
 * Reacts to SubscriptionsViewModel.OffersState updates by changing what a SubscriptionsFragment
 * shows. onChanged casts the stored fragment and the observed value, then picks a branch by state.
 * Idle does nothing, Loading shows child 0 of the animator, and Error writes a message and shows
 * child 2. The three offer states each build a view and pass it to the fragment's showContent with
 * their canRetrieve flag. Every branch except Idle fetches the view holder again and does nothing
 * when it is null, so an update that arrives while there is no holder is dropped.
 */
package app.fragments;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.devices2.DeviceState;

import app.search.DefaultSearchResult;

import app.settings.subscriptions.SettingsSubscriptionsModel;

import subscriptions.SubscriptionsView;

import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.m6replay.feature.settings.subscriptions.view.SubscriptionsFragment;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.evradex.app.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import search.MediaAdapter;
import search.ProgramAdapter;
import search.SearchFragment;

import ui.status.StatusView;

import kotlin.reflect.KProperty;

/**
 * One observer class once served five fragment types; only the SubscriptionsFragment branch is
 * left, which every kind runs, so the fragment must be a SubscriptionsFragment.
 */
public final class ViewObserver implements Observer {
    /**
     * kind is stored but does not change behaviour: the switch has only a default branch, so any
     * value runs the same handling.
     */
    public final int kind;
    /**
     * Must be a SubscriptionsFragment, or the cast in onChanged throws ClassCastException on the
     * first update.
     */
    public final Fragment fragment;

    public ViewObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        int child = 0;
        // Stays null unless the Loading branch finds both a holder and its animator; the null
        // check then skips setDisplayedChild.
        ViewAnimator viewAnimator = null;
        // kind selects which fragment type and handler this observer serves
        switch (kind) {
            default: {
                SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) this.fragment;
                SubscriptionsViewModel.OffersState state2 = (SubscriptionsViewModel.OffersState) obj;
                Intrinsics.checkNotNullParameter(subscriptionsFragment, "this$0");
                // Idle is compared by equality with its singleton instance and leaves the current
                // display untouched.
                if (Intrinsics.areEqual(state2, SubscriptionsViewModel.OffersState.Idle.INSTANCE)) {
                    return;
                }
                // Loading shows the animator's child 0.
                if (Intrinsics.areEqual(state2, SubscriptionsViewModel.OffersState.Loading.INSTANCE)) {
                    SubscriptionsFragment.ViewHolder viewHolder2 = subscriptionsFragment.getViewHolder();
                    if (viewHolder2 != null) {
                        viewAnimator = viewHolder2.getAnimator();
                    }
                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(0);
                    }
                } else if (state2 instanceof SubscriptionsViewModel.OffersState.Error) {
                    String message = ((SubscriptionsViewModel.OffersState.Error) state2).getMessage();
                    SubscriptionsFragment.ViewHolder viewHolder3 = subscriptionsFragment.getViewHolder();
                    if (viewHolder3 != null) {
                        // A null message falls back to the generic error string. In this state the
                        // retry button is always gone and child 2 is shown. Unlike the other
                        // branches, errorText and viewAnimator are used without a null check.
                        viewHolder3.getEmptyTitle().setText(message == null ? subscriptionsFragment.getString(R.string.settings_subscriptionsGeneric_error) : message);
                        viewHolder3.getEmptyRetrieveButton().setVisibility(View.GONE);
                        viewHolder3.getAnimator().setDisplayedChild(2);
                    }
                } else if (state2 instanceof SubscriptionsViewModel.OffersState.NoOffer) {
                    // The check guards the state value; "it" is only the label used in its failure
                    // message.
                    Intrinsics.checkNotNullExpressionValue(state2, "it");
                    SubscriptionsViewModel.OffersState.NoOffer noOffer = (SubscriptionsViewModel.OffersState.NoOffer) state2;
                    SubscriptionsFragment.ViewHolder viewHolder4 = subscriptionsFragment.getViewHolder();
                    if (viewHolder4 != null) {
                        // NoOffer shows the view created from its no-subscription item, and its
                        // canRetrieve flag goes to showContent with it.
                        subscriptionsFragment.showContent(subscriptionsFragment.createItemView(viewHolder4, noOffer.getNoSubscriptionItem()), noOffer.getCanRetrieve());
                    }
                } else if (state2 instanceof SubscriptionsViewModel.OffersState.SingleSubscribedOffer) {
                    Intrinsics.checkNotNullExpressionValue(state2, "it");
                    SubscriptionsViewModel.OffersState.SingleSubscribedOffer singleOffer = (SubscriptionsViewModel.OffersState.SingleSubscribedOffer) state2;
                    SubscriptionsFragment.ViewHolder viewHolder5 = subscriptionsFragment.getViewHolder();
                    if (viewHolder5 != null) {
                        // A single subscribed offer is shown the same way as NoOffer, with the
                        // view built from its subscription.
                        subscriptionsFragment.showContent(subscriptionsFragment.createItemView(viewHolder5, singleOffer.getSubscription()), singleOffer.getCanRetrieve());
                    }
                } else if (state2 instanceof SubscriptionsViewModel.OffersState.SubscribedAndAvailableOffers) {
                    Intrinsics.checkNotNullExpressionValue(state2, "it");
                    SubscriptionsViewModel.OffersState.SubscribedAndAvailableOffers offers = (SubscriptionsViewModel.OffersState.SubscribedAndAvailableOffers) state2;
                    SubscriptionsFragment.ViewHolder viewHolder6 = subscriptionsFragment.getViewHolder();
                    if (viewHolder6 != null) {
                        // Here the items do not go through createItemView. A new SubscriptionsView
                        // is built with the container's context, gets the fragment's callbacks and
                        // then the model list, and is passed to showContent with canRetrieve.
                        List<SettingsSubscriptionsModel> list = offers.getItems();
                        Context context = viewHolder6.getContainer().getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "holder.content.context");
                        SubscriptionsView subscriptionsView = new SubscriptionsView(context);
                        subscriptionsView.setCallback(subscriptionsFragment.getCallbacks());
                        subscriptionsView.setModels(list);
                        subscriptionsFragment.showContent(subscriptionsView, offers.getCanRetrieve());
                    }
                }
                // Any state not matched above, null included, reaches this point with no change to
                // the view.
                return;
            }
        }
    }
}
