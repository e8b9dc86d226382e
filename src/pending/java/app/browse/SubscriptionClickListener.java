/*
 * Handles a tap on the manage action of a subscribed pack, found by group and item position in the
 * fragment's items list. It acts only when a listener is set, items is non-null, the entry's item
 * is Subscribed, and the subscription repository knows its offer id. It then reports the click to
 * TaggingPlanSet and branches on the subscription method. A Play Store subscription with a
 * non-null editable value opens the store; one without it shows a dialog built from the
 * other-account message and the app's display name; any other method shows a dialog whose message
 * depends on whether it is NoMethod.
 */
package app.browse;

import android.view.View;

import app.catalog.model.CatalogState;
import tagging.TaggingPlanSet;
import app.util2.AppVersionInfo;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;
import fr.evradex.app.R;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;
    /**
     * Positions are fixed when the listener is made; they index fragment.items, not the adapter's
     * rows.
     */
    public final int groupPosition, itemPosition;

    public SubscriptionClickListener(SubscriptionAdapter adapter, int groupPosition, int itemPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        SubscriptionAdapter.SubscriptionsListener listener = adapter.listener;
        if (listener != null) {
            int groupPosition = this.groupPosition;
            int itemPosition = this.itemPosition;
            SettingsSubscriptionsFragment fragment = (SettingsSubscriptionsFragment) listener;
            // The entry is fetched twice, once for the type check and once for the cast, so both
            // reads must see the same list.
            if (fragment.items != null && (((CatalogState) fragment.items.get(groupPosition)).getItem(itemPosition).item instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed)) {
                GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed item2 = (GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) ((CatalogState) fragment.items.get(groupPosition)).getItem(itemPosition).item;
                // When the repository holds no subscription for the offer, there is no tagging and
                // no dialog.
                if (fragment.mSubscriptionRepository.findByOfferId(item2.subscribableOffer.id) != null) {
                    TaggingPlanSet.INSTANCE.reportManageSubscriptionClick(item2.subscribableOffer);
                    Subscription.SubscriptionMethod subscriptionMethod = item2.subscription.subscriptionMethod;
                    if (subscriptionMethod instanceof Subscription.SubscriptionMethod.PlayStore) {
                        if (((Subscription.SubscriptionMethod.PlayStore) subscriptionMethod).editable != null) {
                            AppVersionInfo.openStore(fragment.getContext(), null);
                        } else {
                            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
                            builder.setMessage(fragment.getString(R.string.settings_subscriptionsOtherGoogleAccount_message_android, fragment.getString(R.string.all_appDisplayName)));
                            builder.setPositiveRes(R.string.all_ok);
                            builder.preferParentListener();
                            // The tag names this dialog in the child fragment manager, apart from
                            // the one used for other methods.
                            builder.build().show(fragment.getChildFragmentManager(), "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT");
                        }
                    } else {
                        EditTextDialogFragment.Builder<ConfigurableFragment> builder2 = new ConfigurableFragment.Builder();
                        // NoMethod and every other non-Play-Store method get different message
                        // resources.
                        builder2.setMessageRes((subscriptionMethod instanceof Subscription.SubscriptionMethod.NoMethod) ? R.string.settings_subscriptionsStoreApple_message_android : R.string.settings_subscriptionsStoreUnknown_message);
                        builder2.setPositiveRes(R.string.all_ok);
                        builder2.preferParentListener();
                        builder2.build().show(fragment.getChildFragmentManager(), "TAG_MANAGE_NOT_PLAY_STORE");
                    }
                }
            }
        }
    }
}
