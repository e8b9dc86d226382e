package app.browse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.BaseAdapter;
import app.catalog.model.CatalogState;
import app.loading.StateDrawable;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.widget.PremiumIndicator;
import fr.evradex.app.R;

import java.util.List;
import androidx.core.view.ViewCompat;
import androidx.core.text.HtmlCompat;

/**
 * Adapter for the subscriptions screen, with header, pack, restore and FAQ view holders.
 */
public final class SubscriptionAdapter extends BaseAdapter<SubscriptionAdapter.HeaderViewHolder, SubscriptionAdapter.PackViewHolder, SubscriptionAdapter.RestoreViewHolder, SubscriptionAdapter.FaqViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<CatalogState> groups;
    /**
     * May be null, in which case button taps do nothing.
     */
    public SubscriptionsListener listener;

    /**
     * Empty marker interface; the click handlers cast its implementation to
     * SettingsSubscriptionsFragment.
     */
    public interface SubscriptionsListener {

    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View summaryView;
        public View emptyView;
        public ImageView logoView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView summaryButton;

        public HeaderViewHolder(View view) {
            super(view);

            summaryView = view.findViewById(R.id.header_summary);
            emptyView = view.findViewById(R.id.header_empty);
            titleView = view.findViewById(R.id.header_title);
            logoView = view.findViewById(R.id.header_logo);
            descriptionView = view.findViewById(R.id.header_description);
            summaryButton = view.findViewById(R.id.header_summary_button);
            TextView emptyButton = view.findViewById(R.id.header_empty_button);
            Resources resources = view.getResources();
            emptyButton.setText(HtmlCompat.fromHtml(resources.getString(R.string.settings_subscriptionsOperatorAdd_action), 0));
        }
    }

    public final class PackViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView titleText;
        public TextView hintText;

        public PremiumIndicator indicator;
        public TextView indicatorDesc;

        public TextView purchaseDescription;
        public TextView restoreDescription;

        public TextView manageButton;


        public Button subscribeButton1;
        public Button subscribeButton2;

        public PackViewHolder(View view) {
            super(view);

            logoImage = view.findViewById(R.id.pack_logo);
            titleText = view.findViewById(R.id.pack_title);
            hintText = view.findViewById(R.id.pack_hint);
            indicator = view.findViewById(R.id.subscription_indicator);
            indicatorDesc = view.findViewById(R.id.subscription_indicator_desc);
            purchaseDescription = view.findViewById(R.id.purchase_description);
            restoreDescription = view.findViewById(R.id.restore_description);
            manageButton = view.findViewById(R.id.subscription_manage);
            subscribeButton1 = view.findViewById(R.id.subscribe1);
            subscribeButton2 = view.findViewById(R.id.subscribe2);
        }
    }


    public final class RestoreViewHolder extends RecyclerView.ViewHolder {
        public RestoreViewHolder(View itemView) {
            super(itemView);
            TextView restoreSubscriptionsLink = itemView.findViewById(R.id.restore_subscriptions_link);
            Resources resources = itemView.getResources();
            restoreSubscriptionsLink.setText(HtmlCompat.fromHtml(resources.getString(R.string.settings_subscriptionsAllRetrieve_action_android), 0));
        }
    }


    public final class FaqViewHolder extends RecyclerView.ViewHolder {
        public TextView faqLink;

        public FaqViewHolder(View view) {
            super(view);

            faqLink = view.findViewById(R.id.faq_link);
        }
    }


    public SubscriptionAdapter(Context context, SubscriptionsListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    /**
     * Shows and tints the button when text is non-null, and hides it otherwise. The group and item
     * positions are captured here for the click handler.
     */
    public void bindButton(String text, Button button, int groupPosition, int itemPosition) {
        if (text != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);

            // Tints always derive from Theme.DEFAULT_THEME's primary color, whatever the item.
            int buttonColor = Theme.DEFAULT_THEME.getPrimaryColor();

            // The pressed shade keeps alpha and scales each RGB channel by 0.8, truncated by the
            // int cast. For example, red 200 becomes 160.
            float darkFactor = 0.8f;
            int primaryDarkColor = Color.argb(
                    Color.alpha(buttonColor),
                    (int) (darkFactor * Color.red(buttonColor)),
                    (int) (darkFactor * Color.green(buttonColor)),
                    (int) (darkFactor * Color.blue(buttonColor)));

            int disabledColor = StateDrawable.DEFAULT_STATE;
            // The disabled shade scales each channel by 0.3. For example, 200 becomes 60, and 255
            // becomes 76 (76.5 truncated).
            darkFactor = 0.3f;
            // The tint list uses the first state set that matches. Disabled must therefore come
            // before pressed, and the empty set must stay last as the fallback.
            int ultraDarkColor = Color.argb(
                    Color.alpha(buttonColor),
                    (int) (darkFactor * Color.red(buttonColor)),
                    (int) (darkFactor * Color.green(buttonColor)),
                    (int) (darkFactor * Color.blue(buttonColor)));

            // disabled, pressed and default tints
            ViewCompat.setBackgroundTintList(button, new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, new int[0]}, new int[]{ultraDarkColor, primaryDarkColor, buttonColor}));
            ViewCompat.setBackgroundTintMode(button, PorterDuff.Mode.SRC_IN);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the button is tapped, not when it is bound, so a
                    // null listener at that moment makes the tap do nothing.
                    SubscriptionsListener listener2 = listener;
                    if (listener2 != null) {
                        int groupPosition2 = groupPosition;
                        int itemPosition2 = itemPosition;
                        // Same precondition as the manage click: the listener must be a
                        // SettingsSubscriptionsFragment.
                        SettingsSubscriptionsFragment fragment = (SettingsSubscriptionsFragment) listener2;
                        if (fragment.items != null) {
                            // The positions are the ones captured at bind time, applied to the
                            // fragment's items as they stand when the button is tapped.
                            GetCurrentSubscriptionsUseCase.Result.ResultItem item2 = ((CatalogState) fragment.items.get(groupPosition2)).getItem(itemPosition2).subscription;
                            // Subscribable items launch the offer deep link and return. Every
                            // other item opens the transfer dialog for the same offer id.
                            if (item2 instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable) {
                                DeepLinkHandler.launch(fragment.getContext(), fragment.mDeepLinkCreator.premiumCodeUri(item2.getSubscribableOffer().getCode()));
                                return;
                            }
                            fragment.showTransferDialog(item2.getSubscribableOffer().getCode());
                        }
                    }
                }
            });
        } else {
            // GONE removes the button from the layout, so a null text leaves no blank slot.
            button.setVisibility(View.GONE);
        }
    }

}
