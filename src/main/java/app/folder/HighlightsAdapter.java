/*
 * Shows a folder's highlights as image cards, optionally headed by one promotional card built from
 * a ready BellaVio state. setItems adds that card only when bellaVioState is a BellaVioReady at
 * call time, so the state must be set before the items. getItemViewType then picks the layout from
 * the item's class. Highlight cards load a main image and a logo through Picasso from ImageRequest
 * URLs and apply the service theme's colours. Once the image loads, PreDrawLoadCallback and
 * ImagePreDrawListener apply a parallax offset. Taps go to HighlightClickListener, or open a
 * checkout deep link for the promotional card.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tagging.TaggingPlanSet;
import app.browse.BaseAdapter;
import app.deeplink2.PremiumUriFactory;
import app.folder2.ParallaxHelper;
import fr.m6.m6replay.helper.image.ImageRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui.glow.GlowDrawable;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.highlight.BellaVioHighlight;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.Format;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.widget.PremiumIndicator;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;
import androidx.core.graphics.ColorUtils;
import android.view.LayoutInflater;

public final class HighlightsAdapter extends BaseAdapter<Item, RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_HIGHLIGHT = 0;
    private static final int ITEM_VIEW_TYPE_BELLAVIO = 1;

    /**
     * Starts as not ready, so setItems adds no promotional card until a ready state is assigned.
     */
    public BellaVioState bellaVioState = BellaVioNotReady.INSTANCE;
    public final PremiumUriFactory navigator;

    @Nullable
    public HighlightListener listener;
    /**
     * The list last passed to setItems, without the promotional card. itemList holds what is
     * actually displayed.
     */
    public List<Item> items;

    public HighlightsAdapter(@NonNull Context context, @Nullable Service service, @Nullable HighlightListener listener, PremiumUriFactory navigator) {
        super(context, service);
        this.listener = listener;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than ITEM_VIEW_TYPE_BELLAVIO gets the highlight layout. The promotional
        // holder receives the navigator to build its checkout link.
        return viewType != ITEM_VIEW_TYPE_BELLAVIO
                ? new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_highlight_item, parent, false), parent)
                : new BellaVioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bellavio_highlight_item, parent, false), navigator);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<Item> items) {
        this.items = items;
        if (bellaVioState instanceof BellaVioReady) {
            BellaVioHighlight bellaVioHighlight = new BellaVioHighlight((BellaVioReady) bellaVioState);
            // A null list yields a list holding only the promotional card.
            List<Item> itms = new ArrayList<>(this.items != null ? this.items.size() : 1);
            itms.add(bellaVioHighlight);
            if (this.items != null) {
                itms.addAll(this.items);
            }
            itemList = itms;
        } else {
            itemList = items;
        }
        // The items change wholesale, so the whole set is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Item classes other than the two known ones fall back to the highlight type.
        Item item = itemAt(position);
        if (item instanceof Highlight) {
            return ITEM_VIEW_TYPE_HIGHLIGHT;
        } else if (item instanceof BellaVioHighlight) {
            return ITEM_VIEW_TYPE_BELLAVIO;
        }
        return ITEM_VIEW_TYPE_HIGHLIGHT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Neither card type is bound until the adapter has a positive width, since every image
        // size derives from it.
        if (width <= 0) return;

        switch (holder.getItemViewType()) {
            case ITEM_VIEW_TYPE_HIGHLIGHT: {
                HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;

                final Fit fit = Fit.MAX;
                final Highlight highlight = (Highlight) itemAt(position);

                final int imageWidth = width;
                // The height is the 16:9 height enlarged by 15%. For example, width 1080 gives
                // 1080 / 16 * 9 = 607.5, times 1.15 = 698 after truncation. The requested width is
                // the 16:9 width for that height: 698 * 16 / 9 = 1240.
                final int imageHeight = (int) (imageWidth / 16f * 9f * 1.15f);
                final int imageLogoWidth = (int) (imageHeight * 16f / 9f);
                // The image takes that height: its placeholder, the service's logo, has none of its own.
                highlightViewHolder.image.getLayoutParams().height = imageHeight;

                String imageUrl;
                // The placeholder is the main service's logo.
                Drawable placeholder = Service.createLogoDrawable(context, highlight.mainService);

                //Main image
                Image image = highlight.getMainImage();
                if (image != null) {
                    // The URL asks for the wider 16:9 size with fit MAX at quality 80. Picasso
                    // then resizes it to the card size and center-crops it, trimming the extra
                    // width.
                    ImageRequest imageRequest = ImageRequest.create(image.url);
                    imageRequest.fit = fit;
                    imageRequest.width = imageLogoWidth;
                    imageRequest.height = imageHeight;
                    imageRequest.setQuality(80);

                    imageUrl = imageRequest.toString();
                } else {
                    imageUrl = null;
                }

                // With no main image, the placeholder is shown directly and no parallax callback
                // is registered.
                if (!TextUtils.isEmpty(imageUrl)) {
                    RequestCreator request = Picasso.get().load(imageUrl);
                    request.placeholder(placeholder);
                    request.resize(imageWidth, imageHeight);
                    request.centerCrop();
                    // On success the callback schedules one parallax update before the next draw.
                    request.into(highlightViewHolder.image, new PreDrawLoadCallback(highlightViewHolder));
                } else {
                    highlightViewHolder.image.setImageDrawable(placeholder);
                }

                //Logo
                Image logo = highlight.getImage(Image.Role.LOGO);

                String logoUrl;
                if (logo != null) {
                    ImageRequest logoImageRequest = ImageRequest.create(logo.url);
                    // The logo is requested in WebP at the laid-out height of its view.
                    logoImageRequest.height = highlightViewHolder.logo.getLayoutParams().height;
                    logoImageRequest.fit = fit;
                    logoImageRequest.format = Format.WEBP;

                    logoUrl = logoImageRequest.toString();
                } else {
                    logoUrl = null;
                }
                Picasso.get().load(logoUrl).into(highlightViewHolder.logo, null);

                // Service logo view
                if (highlight.mainService != null) {
                    ImageView view = highlightViewHolder.serviceLogo;
                    BundleDrawable.Builder builder = new BundleDrawable.Builder(context);
                    builder.path = Service.logoPathOf(highlight.mainService, BundlePath.LogoSize.S20, true);
                    view.setImageDrawable(builder.build());
                    view.setVisibility(View.VISIBLE);
                } else {
                    highlightViewHolder.serviceLogo.setVisibility(View.GONE);
                }

                final TextView titleView = highlightViewHolder.titleView;
                // findViewById can return null here, so the title and action views are checked
                // before use. Empty text hides the view.
                if (titleView != null) {
                    if (!TextUtils.isEmpty(highlight.getTitle())) {
                        titleView.setText(highlight.getTitle());
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                final TextView actionView = highlightViewHolder.actionView;
                if (actionView != null) {
                    if (!TextUtils.isEmpty(highlight.label)) {
                        actionView.setText(highlight.label);
                        actionView.setVisibility(View.VISIBLE);
                        // The action type's icon is placed to the left of the label.
                        actionView.setCompoundDrawablesWithIntrinsicBounds(highlight.actionType.iconRes, 0, 0, 0);
                    } else {
                        actionView.setVisibility(View.GONE);
                    }
                }

                // Colours come from the adapter's service theme, not from the highlight's main
                // service.
                Theme theme = Service.themeOf(service);

                if (titleView != null) {
                    // Shadows are cleared and the title is drawn in the theme's primary colour on
                    // white.
                    titleView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    titleView.setTextColor(theme.getPrimaryColor());
                    titleView.setBackgroundColor(Color.WHITE);
                }

                if (actionView != null) {
                    actionView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    // Alpha 221 of 255 gives the action background the theme colour at about 87%
                    // opacity.
                    actionView.setBackgroundColor(ColorUtils.setAlphaComponent(theme.getPrimaryColor(), 221));
                }

                // Click
                highlightViewHolder.itemView.setOnClickListener(new HighlightClickListener(this, highlightViewHolder, highlight));
                // Service indicator
                highlightViewHolder.premiumIndicator.setServiceStyle(highlight.mainService, highlight);
            }
            break;
            case ITEM_VIEW_TYPE_BELLAVIO:
                BellaVioViewHolder bellaVioViewHolder = (BellaVioViewHolder) holder;
                // The holder keeps the bound card so its own tap handler can read the ready state.
                bellaVioViewHolder.highlight = (BellaVioHighlight) itemAt(position);
                // The message is formatted with the app's display name.
                bellaVioViewHolder.messageView.setText(bellaVioViewHolder.itemView.getContext()
                        .getString(R.string.bellavio_highlightBox_message,
                                bellaVioViewHolder.itemView.getContext().getString(R.string.all_appDisplayName)));
                break;
        }

    }

    /**
     * Promotional card holder that handles its own taps. The listener is set once in the
     * constructor and reads whatever highlight was last bound.
     */
    public static final class BellaVioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BellaVioHighlight highlight;
        public final PremiumUriFactory navigator;
        public TextView messageView;

        public BellaVioViewHolder(@NonNull View itemView, PremiumUriFactory navigator) {
            super(itemView);
            this.navigator = navigator;
            messageView = itemView.findViewById(R.id.box_text_view);
            // The card's background is a GlowDrawable, set once per holder.
            itemView.setBackground(new GlowDrawable());
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Builds a checkout URI from the ready state's uid, network, network id, box type and
            // box id, opens it as a deep link, and then records the tap with its network and box
            // type.
            BellaVioReady ready = highlight.getBellaVioReady();
            Uri uri = navigator.premiumCheckoutUri(ready.getUid(), ready.getNetwork(), ready.getNetworkId(), ready.getBoxType(), ready.getBoxId());
            DeepLinkHandler.launch(v.getContext(), uri);

            TaggingPlanSet.INSTANCE.trackBellaVioClick(ready.getNetwork(), ready.getBoxType());
        }
    }

    /**
     * Highlight card holder that also receives parallax refreshes.
     */
    public static final class HighlightViewHolder extends RecyclerView.ViewHolder implements ParallaxHelper.Updatable {
        public ImageView image;
        public ImageView serviceLogo;
        public ImageView logo;
        public TextView titleView;
        public TextView actionView;

        public ParallaxHelper parallaxHelper;
        public PremiumIndicator premiumIndicator;

        public HighlightViewHolder(View view, ViewGroup parent) {
            super(view);

            // Highlight
            image = view.findViewById(R.id.highlight_image);

            serviceLogo = view.findViewById(R.id.highlight_service_logo);

            // Highlight logo
            logo = view.findViewById(R.id.highlight_logo);

            // Highlight title
            titleView = view.findViewById(R.id.highlight_title);

            // Action
            actionView = view.findViewById(R.id.highlight_action);

            // To monitor visual changes
            parallaxHelper = new ParallaxHelper(1, parent, image, true);

            // Service indicator
            premiumIndicator = view.findViewById(R.id.premium_indicator);
        }

        /**
         * Offsets the image by the card's current top. ImagePreDrawListener applies the same
         * offset once after the image loads.
         */
        @Override
        public void refresh() {
            parallaxHelper.applyOffset(itemView.getTop());
        }
    }

    /**
     * Has no methods. HighlightClickListener casts it to HighlightsFolderFragment to reach the
     * home callbacks.
     */
    public interface HighlightListener {

    }
}
