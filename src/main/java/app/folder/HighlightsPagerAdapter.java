/*
 * Supplies ViewPager pages for the folder highlights. setItems stores the source list and, when
 * pairingState is ready, puts a BellaVio card in front of the shown pages. instantiateItem
 * inflates either that card or a highlight page with its image, logos, texts and click handler.
 * Highlight pages are tagged with a ParallaxHolder that HighlightPageTransformer reads during
 * swipes. Each page's object is its own view, so isViewFromObject matches by identity and
 * destroyItem removes that view.
 */
package app.folder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import app.deeplink2.PremiumUriFactory;
import app.folder2.ParallaxHelper;
import androidx.core.graphics.ColorUtils;
import fr.m6.m6replay.helper.image.ImageRequest;
import com.squareup.picasso.Picasso;
import app.loading.PressedColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import fr.m6.m6replay.animation.SimpleTransitionGenerator;
import app.ui.glow.GlowDrawable;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.highlight.BellaVioHighlight;
import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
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
import home.HomeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HighlightsPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * HighlightBellaVioClickListener reads this factory to build the checkout link.
     */
    public final PremiumUriFactory deepLinkFactory;
    /**
     * The pages actually shown: sourceItems, with the BellaVio card in front when pairing is
     * ready.
     */
    public List<? extends Item> items;
    public HighlightsListener listener;
    /**
     * Starts not ready, so setItems shows the source list unchanged until a ready state is stored
     * here and setItems runs again.
     */
    public BellaVioState pairingState = BellaVioNotReady.INSTANCE;
    public HighlightPageTransformer pageTransformer = new HighlightPageTransformer();
    /**
     * The list as last passed to setItems, without the BellaVio card.
     */
    public List<? extends Item> sourceItems;
    /**
     * Resolved once from the service in the constructor. It colours the title and action
     * backgrounds.
     */
    public Theme theme;

    /**
     * Has no methods of its own, so the click handler in instantiateItem casts the listener to
     * reach its callbacks.
     */
    public interface HighlightsListener {
    }

    /**
     * Each highlight page holds one of these in its tag, which lets the transformer reach that
     * page's parallax helper. Each new helper gets a ratio of 0.3.
     */
    public final class ParallaxHolder {
        public ParallaxHelper parallax;

        public ParallaxHolder(ViewGroup viewGroup, ImageView image) {
            ParallaxHelper parallaxHelper = new ParallaxHelper(0, viewGroup, image, false);
            parallaxHelper.ratio = 0.3f;
            this.parallax = parallaxHelper;
        }
    }

    public HighlightsPagerAdapter(Context ctxt, Service service, HighlightsListener listener, PremiumUriFactory premiumUriFactory) {
        this.context = ctxt;
        this.theme = Service.themeOf(service);
        this.listener = listener;
        this.deepLinkFactory = premiumUriFactory;
        // Both lists start empty, so getCount is 0 until setItems is called.
        List emptyList = Collections.emptyList();
        this.items = emptyList;
        this.sourceItems = emptyList;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, final int position) {
        Format format = Format.WEBP;
        Fit fit = Fit.MAX;
        Item item = this.items.get(position);
        // The BellaVio card skips all highlight binding and is added at the end of the container.
        // Highlight pages go in at index 0 instead.
        if (item instanceof BellaVioHighlight) {
            final BellaVioHighlight bellaVioHighlight = (BellaVioHighlight) item;
            View cardView = LayoutInflater.from(this.context).inflate(R.layout.bellavio_highlight_item, viewGroup, false);
            cardView.setBackground(new GlowDrawable());
            ((TextView) cardView.findViewById(R.id.box_text_view)).setText(this.context.getString(R.string.bellavio_highlightBox_message, this.context.getString(R.string.all_appDisplayName)));
            cardView.setOnClickListener(new HighlightBellaVioClickListener(this, bellaVioHighlight));
            viewGroup.addView(cardView);
            return cardView;
        }
        final Highlight highlight = (Highlight) item;
        final View pageView = LayoutInflater.from(this.context).inflate(R.layout.folder_highlight_item, viewGroup, false);
        KenBurnsView kenBurnsView = (KenBurnsView) pageView.findViewById(R.id.highlight_image);
        ImageView serviceLogoView = (ImageView) pageView.findViewById(R.id.highlight_service_logo);
        ImageView logoView = (ImageView) pageView.findViewById(R.id.highlight_logo);
        TextView titleView = (TextView) pageView.findViewById(R.id.highlight_title);
        TextView subtitleView = (TextView) pageView.findViewById(R.id.highlight_subtitle);
        TextView actionView = (TextView) pageView.findViewById(R.id.highlight_action);
        PremiumIndicator premiumIndicator = (PremiumIndicator) pageView.findViewById(R.id.premium_indicator);
        if (titleView != null) {
            titleView.setTextColor(this.theme.getPrimaryColor());
            // A zero radius with a transparent colour clears any text shadow the layout defines.
            titleView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            // The title draws in the theme's primary colour over white.
            titleView.setBackground(new PressedColorDrawable(Color.WHITE));
        }
        if (subtitleView != null) {
            // The subtitle sits on white at alpha 221 of 255, about 87 percent opaque.
            subtitleView.setBackground(new PressedColorDrawable(Color.argb(221, 255, 255, 255)));
            subtitleView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        if (actionView != null) {
            actionView.setBackground(new PressedColorDrawable(ColorUtils.setAlphaComponent(this.theme.getPrimaryColor(), 221)));
            actionView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        // The main image is requested at the pager's current width, as WEBP at quality 80.
        String imageUrl = null;
        Image mainImage = highlight.getMainImage();
        if (mainImage != null) {
            ImageRequest imageRequest = ImageRequest.create(mainImage.url);
            imageRequest.width = viewGroup.getWidth();
            imageRequest.fit = fit;
            imageRequest.format = format;
            imageRequest.setQuality(80);
            imageUrl = imageRequest.toString();
        }
        // An empty or missing URL skips the load, leaving the Ken Burns view without a picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(kenBurnsView, null);
        }
        kenBurnsView.setTransitionGenerator(new SimpleTransitionGenerator());
        Service service = highlight.mainService;
        // Pages without a main service hide the service logo rather than leave a blank slot.
        if (service != null) {
            BundleDrawable.Builder builder = new BundleDrawable.Builder(this.context);
            builder.path = Service.logoPathOf(service, BundlePath.LogoSize.S24, true);
            serviceLogoView.setImageDrawable(builder.build());
        } else {
            serviceLogoView.setVisibility(View.GONE);
        }
        Image logoImage = highlight.getImage(Image.Role.LOGO);
        String logoUrl = null;
        if (logoImage != null) {
            ImageRequest logoRequest = ImageRequest.create(logoImage.url);
            // The logo is requested at the logo view's layout height.
            logoRequest.height = logoView.getLayoutParams().height;
            logoRequest.fit = fit;
            logoRequest.format = format;
            logoUrl = logoRequest.toString();
        }
        // Unlike the main image, the logo is loaded even when logoUrl is null. Picasso then makes
        // no request.
        Picasso.get().load(logoUrl).into(logoView, null);
        if (titleView != null) {
            if (!TextUtils.isEmpty(highlight.getTitle())) {
                titleView.setText(highlight.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (subtitleView != null) {
            String subtitle = highlight.subtitle;
            // The subtitle falls back to the description. The view is hidden only when both are
            // empty.
            if (TextUtils.isEmpty(!TextUtils.isEmpty(subtitle) ? subtitle : highlight.description)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                String text = highlight.subtitle;
                if (TextUtils.isEmpty(text)) {
                    text = highlight.description;
                }
                subtitleView.setText(text);
            }
        }
        if (actionView != null) {
            String label = highlight.label;
            if (TextUtils.isEmpty(label)) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setText(label);
                // The action type supplies the icon, placed at the start of the label.
                actionView.setCompoundDrawablesWithIntrinsicBounds(highlight.actionType.iconRes, 0, 0, 0);
            }
        }
        premiumIndicator.setServiceStyle(highlight.mainService, highlight);
        // The handler captures this page's view, position and highlight. With no listener, or no
        // callbacks from the fragment, the tap does nothing.
        pageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (HighlightsPagerAdapter.this.listener != null) {
                    View clickedView = pageView;
                    int clickedPosition = position;
                    Highlight clickedHighlight = highlight;
                    HomeListener callbacks = ((TabletHighlightsFolderFragment) HighlightsPagerAdapter.this.listener).getCallbacks();
                    if (callbacks != null) {
                        callbacks.onHighlightClick(clickedView, clickedPosition, clickedHighlight);
                    }
                }
            }
        });
        // The tag links the parallax helper to this page for HighlightPageTransformer.
        pageView.setTag(new ParallaxHolder(viewGroup, kenBurnsView));
        viewGroup.addView(pageView, 0);
        return pageView;
    }

    public final void setItems(List<? extends Item> list) {
        this.sourceItems = list;
        BellaVioState bellaVioState = this.pairingState;
        // When pairing is ready the card goes first. With 5 source items the pager shows 6 pages,
        // and source item i sits at page i + 1.
        if (bellaVioState instanceof BellaVioReady) {
            BellaVioHighlight bellaVioHighlight = new BellaVioHighlight((BellaVioReady) bellaVioState);
            ArrayList pages = new ArrayList(this.sourceItems.size() + 1);
            pages.add(bellaVioHighlight);
            pages.addAll(this.sourceItems);
            this.items = pages;
        } else {
            this.items = list;
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
        // re-create every page, so the new list and card are picked up.
        notifyDataSetChanged();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // No page is reported as keeping its position after a data change.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
