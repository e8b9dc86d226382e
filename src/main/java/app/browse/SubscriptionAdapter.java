/*
 * Builds the subscriptions settings list from a list of CatalogState groups, flattened into rows.
 * Each group gives a header (or FAQ) row, one pack row per item, and a restore row when the group
 * has a pager. locate maps a flat position back to a group and an item, and getItemCount,
 * getItemViewType and onBindViewHolder all rely on it counting rows the same way. Binding fills
 * headers, packs and links from each group's CardContent and SubscriptionItem fields. The header,
 * pack and restore click handlers cast the listener to SettingsSubscriptionsFragment, so the
 * listener must be that fragment or null.
 */
package app.browse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.BaseAdapter;
import app.catalog.model.CardContent;
import app.catalog.model.CatalogState;
import app.catalog.model.SubscriptionItem;
import app.loading.StateDrawable;
import app.util2.AppVersionInfo;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.widget.PremiumIndicator;
import fr.evradex.app.R;

import java.util.List;
import androidx.core.view.ViewCompat;
import androidx.core.text.HtmlCompat;

public final class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Set from outside; nothing here assigns it or calls notify, so whoever replaces it must
     * notify the adapter. Each group needs a non-null items list, because the row counts read its
     * size.
     */
    public List<CatalogState> groups;
    /**
     * Only ever used after a cast to SettingsSubscriptionsFragment; null makes every
     * listener-backed click do nothing.
     */
    public SubscriptionsListener listener;

    /**
     * Declares no methods; the adapter reaches its caller only through the fragment cast.
     */
    public interface SubscriptionsListener {

    }

    /**
     * Holds the header views. The empty-state button text is set once here from an HTML string
     * resource, since it does not depend on the group.
     */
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
            // Flag 0 is the legacy HTML mode, so the resource's markup becomes styled text.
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

        /**
         * Caches every view a pack row binds, so onBindViewHolder does no lookups.
         */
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


    /**
     * Has no per-group content; its link text is set once at creation and its click listener on
     * each bind.
     */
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


    /**
     * The inflater is made once from this context and reused for every row type.
     */
    public SubscriptionAdapter(Context context, SubscriptionsListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    // Row types. Each group gives a header row (the FAQ row for the FAQ group), one pack row per
    // item, then a restore row when it has a pager: the same count CallbackDispatcher uses for the
    // highlight positions.
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PACK = 1;
    private static final int TYPE_RESTORE = 2;
    private static final int TYPE_FAQ = 3;

    // Group index 3 is the FAQ section that CallbackDispatcher adds last.
    private static final int GROUP_FAQ = 3;
    // Group index 2 is the operator section, whose header can change or add the operator.
    private static final int GROUP_OPERATORS = 2;

    /**
     * Returns the group position and the item position within it: -1 for the header row,
     * items.size() for the restore row.
     */
    private int[] locate(int position) {
        // Each pass skips one group's rows. Example: take a group of 2 items without a pager (3
        // rows), then a group of 1 item with a pager (3 rows). Position 4 fails 4 < 3, drops to 1,
        // and returns {1, 0}, the first pack of the second group. Position 5 gives {1, 1}, the
        // restore row, and position 3 gives {1, -1}, its header.
        for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {
            CatalogState group = groups.get(groupPosition);
            int rows = 1 + group.items.size() + (group.pager != null ? 1 : 0);
            if (position < rows) {
                return new int[]{groupPosition, position - 1};
            }
            position -= rows;
        }
        // Reached only for positions at or past getItemCount(). The message shows the offset left
        // after all groups were subtracted, not the original position.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        // Null groups (before the first load) show no rows.
        int count = 0;
        if (groups != null) {
            for (CatalogState group : groups) {
                // Must stay the same sum as in locate, or positions near the end would throw.
                count += 1 + group.items.size() + (group.pager != null ? 1 : 0);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        CatalogState group = groups.get(location[0]);
        if (location[1] < 0) {
            // The group's own index field, not its place in the list, decides between the FAQ row
            // and the plain header.
            return group.index == GROUP_FAQ ? TYPE_FAQ : TYPE_HEADER;
        }
        // An item offset equal to items.size() can only be the restore row, since locate counts
        // that row only when a pager exists.
        return location[1] < group.items.size() ? TYPE_PACK : TYPE_RESTORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.settings_subscriptions_header, parent, false));
            case TYPE_PACK:
                return new PackViewHolder(inflater.inflate(R.layout.settings_subscriptions_pack, parent, false));
            case TYPE_RESTORE:
                return new RestoreViewHolder(inflater.inflate(R.layout.settings_subscriptions_restore, parent, false));
            default:
                // TYPE_FAQ and any unknown type fall through to the FAQ row.
                return new FaqViewHolder(inflater.inflate(R.layout.settings_subscriptions_faq, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        final int groupPosition = location[0];
        final int itemPosition = location[1];
        final CatalogState group = groups.get(groupPosition);

        // Dispatch is by holder class, which matches the types getItemViewType hands to
        // onCreateViewHolder.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            CardContent content = group.header;
            header.titleView.setText(content.title);
            // selected marks an operator section with no linked operator: only the add action shows.
            header.summaryView.setVisibility(content.selected ? View.GONE : View.VISIBLE);
            header.emptyView.setVisibility(content.selected ? View.VISIBLE : View.GONE);
            // A remote image path wins over the bundled icon; when the icon is null too, the logo
            // gets no drawable.
            if (content.imageUrl != null) {
                BundleDrawable.Builder builder = new BundleDrawable.Builder(context);
                builder.path = content.imageUrl;
                header.logoView.setImageDrawable(builder.build());
            } else {
                header.logoView.setImageDrawable(content.icon);
            }
            header.descriptionView.setText(content.buttonLabel);
            // description holds the change-operator action; sections without one hide the button.
            header.summaryButton.setText(content.description);
            header.summaryButton.setVisibility(content.description != null ? View.VISIBLE : View.GONE);
            // Click handlers are rebuilt on each bind because holders are recycled across groups.
            // The captured group decides whether a tap does anything, so only the operator section
            // reacts.
            header.summaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && group.index == GROUP_OPERATORS) {
                        ((SettingsSubscriptionsFragment) listener).showChangeOperatorDialog();
                    }
                }
            });
            header.emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && group.index == GROUP_OPERATORS) {
                        ((SettingsSubscriptionsFragment) listener).openOperatorDeepLink();
                    }
                }
            });
        } else if (holder instanceof PackViewHolder) {
            PackViewHolder pack = (PackViewHolder) holder;
            // getItem takes the offset from locate, which here lies between 0 and items.size() -
            // 1.
            SubscriptionItem item = group.getItem(itemPosition);
            // offerId holds the offer's logo path; without a logo the name is in description.
            if (!TextUtils.isEmpty(item.offerId)) {
                BundleDrawable.Builder builder = new BundleDrawable.Builder(context);
                builder.path = item.offerId;
                pack.logoImage.setImageDrawable(builder.build());
                pack.logoImage.setVisibility(View.VISIBLE);
            } else {
                pack.logoImage.setVisibility(View.GONE);
            }
            setTextOrHide(pack.titleText, item.title);
            setTextOrHide(pack.hintText, item.description);
            // Subscribed items show the unlocked icon (mode 2), the others the locked one (mode 1).
            pack.indicator.applyStyle(item.priority, item.selectedFlag ? 2 : 1);
            pack.indicatorDesc.setText(item.badge);
            setTextOrHide(pack.purchaseDescription, item.summary);
            setTextOrHide(pack.restoreDescription, item.detail);
            // The manage button shows only for active items, and its tap calls
            // AppVersionInfo.openStore with the fragment's context.
            pack.manageButton.setVisibility(item.active ? View.VISIBLE : View.GONE);
            pack.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        SettingsSubscriptionsFragment fragment = (SettingsSubscriptionsFragment) listener;
                        AppVersionInfo.openStore(fragment.getContext(), null);
                    }
                }
            });
            // Each of the two subscribe buttons shows only when its label is non-null; the partner
            // name labels the first and the partner id labels the second.
            bindButton(item.partnerName, pack.subscribeButton1, groupPosition, itemPosition);
            bindButton(item.partnerId, pack.subscribeButton2, groupPosition, itemPosition);
        } else if (holder instanceof RestoreViewHolder) {
            // Set on every bind, since a recycled restore row keeps no state of its own.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null offer code asks to transfer every subscription.
                    if (listener != null) {
                        ((SettingsSubscriptionsFragment) listener).showTransferDialog(null);
                    }
                }
            });
        } else {
            FaqViewHolder faq = (FaqViewHolder) holder;
            // The FAQ header carries the link text in subtitle and the link itself in buttonLabel.
            final String link = group.header.buttonLabel;
            faq.faqLink.setText(group.header.subtitle);
            faq.faqLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link string from the header is parsed at click time and passed to
                    // DeepLinkHandler.
                    DeepLinkHandler.launch(view.getContext(), Uri.parse(link));
                }
            });
        }
    }

    /**
     * Null hides the view; an empty string is non-null, so the view stays visible with no text.
     */
    private static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows, tints and wires one subscribe button, or hides it when text is null. Both branches
     * set visibility on each bind, so a recycled button never keeps its earlier visibility.
     */
    public void bindButton(String text, Button button, int groupPosition, int itemPosition) {
        if (text != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);

            // Tints always derive from Theme.DEFAULT_THEME's primary color, whatever the item.
            int buttonColor = Theme.DEFAULT_THEME.getPrimaryColor();

            // Pressed tint: each color channel is scaled by 0.8 and truncated, with alpha kept, so
            // red 200 becomes 160 and 255 becomes 204.
            float darkFactor = 0.8f;
            int primaryDarkColor = Color.argb(
                    Color.alpha(buttonColor),
                    (int) (darkFactor * Color.red(buttonColor)),
                    (int) (darkFactor * Color.green(buttonColor)),
                    (int) (darkFactor * Color.blue(buttonColor)));

            int disabledColor = StateDrawable.DEFAULT_STATE;
            darkFactor = 0.3f;
            // Disabled tint at 0.3, so red 200 becomes 60. A ColorStateList takes the first state
            // set that matches, so disabled beats pressed and the empty set catches every other
            // state.
            int ultraDarkColor = Color.argb(
                    Color.alpha(buttonColor),
                    (int) (darkFactor * Color.red(buttonColor)),
                    (int) (darkFactor * Color.green(buttonColor)),
                    (int) (darkFactor * Color.blue(buttonColor)));

            // disabled, pressed and default tints
            ViewCompat.setBackgroundTintList(button, new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, new int[0]}, new int[]{ultraDarkColor, primaryDarkColor, buttonColor}));
            // SRC_IN paints the tint only where the background is opaque, replacing its own
            // colors.
            ViewCompat.setBackgroundTintMode(button, PorterDuff.Mode.SRC_IN);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positions were captured at bind time and are looked up in the fragment's
                    // items, not in groups, so both lists must keep the same order.
                    SubscriptionsListener listener2 = listener;
                    if (listener2 != null) {
                        int groupPosition2 = groupPosition;
                        int itemPosition2 = itemPosition;
                        SettingsSubscriptionsFragment fragment = (SettingsSubscriptionsFragment) listener2;
                        if (fragment.items != null) {
                            GetCurrentSubscriptionsUseCase.Result.ResultItem item2 = ((CatalogState) fragment.items.get(groupPosition2)).getItem(itemPosition2).subscription;
                            // A subscribable item opens the offer deep link and returns; any other
                            // item asks to transfer the subscription, passing its offer code.
                            if (item2 instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable) {
                                DeepLinkHandler.launch(fragment.getContext(), fragment.mDeepLinkCreator.offerUri(item2.getSubscribableOffer().getCode()));
                                return;
                            }
                            fragment.showTransferDialog(item2.getSubscribableOffer().getCode());
                        }
                    }
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

}
