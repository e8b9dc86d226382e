/*
 * Click handler shared by two unrelated views and chosen by kind. Kind 0 reports a recent search
 * row's item to its listener. Any other kind forwards a subscription item's action to that item
 * view's listener. Owner and listener are untyped and are cast in each branch.
 */
package search;

import android.view.View;
import app.settings.subscriptions.SubscriptionItemModel;
import app.settings.subscriptions.SubscriptionItemView;
import fr.m6.m6replay.feature.search.model.RecentSearch;

public final class RecentSearchClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object owner;

    public final int kind;

    public RecentSearchClickListener(Object owner, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // For kind 0, owner must be the row's view holder and listener a
                // RecentSearchListener, or the casts throw.
                RecentSearchAdapter.RecentSearchViewHolder holder = (RecentSearchAdapter.RecentSearchViewHolder) this.owner;
                RecentSearchAdapter.RecentSearchListener searchListener = (RecentSearchAdapter.RecentSearchListener) this.listener;
                // The item is read from the holder at click time, and a holder with no bound
                // search ignores the click.
                RecentSearch recentSearch = holder.recentSearch;
                if (recentSearch != null) {
                    searchListener.onRecentSearchClicked(recentSearch);
                }
                return;
            }
            default: {
                SubscriptionItemView itemView = (SubscriptionItemView) this.owner;
                SubscriptionItemModel.Action2 action = (SubscriptionItemModel.Action2) this.listener;
                SubscriptionItemView.Listener itemListener = itemView.listener;
                if (itemListener != null) {
                    // Only the action's kind and data are passed on, and nothing happens when the
                    // item view has no listener set.
                    itemListener.onActionClicked(action.kind, action.data);
                }
                return;
            }
        }
    }
}
