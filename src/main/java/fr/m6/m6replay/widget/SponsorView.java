/*
 * Shows a sponsor banner for a service: an image, an optional text line and a container that can
 * hold an ad view, all hidden until bound. bindService uses the mode flags from XML to choose
 * between a purchasable-offer banner and a subscription-operator banner. It then fills the image
 * and text, records the service and shows the view, or hides itself when neither banner applies.
 * Showing or hiding also changes the bottom padding of the program fragment's sub-categories
 * layout through the listener, and hiding clears the image and text.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.view.SponsorClickListener;

import app.presentation.LoadableView;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.widget.TextViewCompat;

public class SponsorView extends RelativeLayout {
    /**
     * These bit flags are tested against mode: 0x2 enables the offer banner and 0x4 the
     * subscription operator banner.
     */
    private static final int MODE_SHOW_OFFER = 0x2;
    private static final int MODE_SHOW_SUBSCRIPTIONS_SSO_UNAVAILABLE_ONLY = 0x4;


    public ImageView sponsorImage;
    public FrameLayout imageContainer;
    public LoadableView ad;
    //Whether the sponsor text should be shown
    public boolean showSponsorText = true;
    public TextView sponsorText;
    public Service service;
    public SponsorListener listener;

    /**
     * Holds the enabled flags from XML after the disabled ones are removed. It stays 0 when there
     * are no attributes, which turns both banners off.
     */
    public int mode;

    public SponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sponsor_view, this, true);

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SponsorView, 0, 0);
            try {
                // A missing mode attribute reads as -1, with all bits set, so every flag is on
                // unless disabled. For example, disabled flags of 0x2 leave the mode with 0x4 but
                // not 0x2.
                int modeFlags = styledAttributes.getInt(1, -1);
                int disabledModeFlags = styledAttributes.getInt(0, 0);
                mode = modeFlags & ~disabledModeFlags;
            } finally {
                styledAttributes.recycle();
            }
        }

        // The resource value replaces the field's initial true, and the text row's visibility is
        // set only here.
        showSponsorText = getResources().getBoolean(R.bool.show_sponsor_text);

        imageContainer = (FrameLayout) findViewById(R.id.image_container);
        sponsorText = (TextView) findViewById(R.id.sponsor_text);
        if (showSponsorText) {
            sponsorText.setVisibility(VISIBLE);
        } else {
            sponsorText.setVisibility(GONE);
        }

        sponsorImage = (ImageView) findViewById(R.id.sponsor);
        sponsorImage.setOnClickListener(new SponsorClickListener(this));

        // Starts with the single background; setBackgroundMode(1) switches to the double one, and
        // any other value leaves the background as it is.
        setBackgroundMode(0);
        //Hide by default
        setVisibility(GONE);
    }

    /**
     * Swaps the ad view in the image container. The previous ad's view is removed, and a new one
     * is inserted at index 1 aligned to the end. Attaching an ad also clears the bound service.
     * Passing null only removes the old ad.
     */
    private void setAd(LoadableView ad) {
        if (this.ad != null) {
            imageContainer.removeView(this.ad.getView());
        }

        if (ad != null) {
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.END;
            imageContainer.addView(ad.getView(), 1, adParams);
            service = null;
        }

        this.ad = ad;
    }

    /**
     * Returns false only when the service lacks the AD_SKIN feature, leaving the view untouched;
     * every other path returns true. When a banner is chosen but its logo is missing, it still
     * returns true without changing what is displayed.
     */
    public final boolean bindService(final Service service, final boolean animate) {
        if (service.features.contains(Service.Feature.AD_SKIN)) {
            final boolean shouldShowOffer = ((mode & MODE_SHOW_OFFER) > 0);
            if (shouldShowOffer && !service.hasPurchasedProduct() && service.hasPurchasableOffer()) {
                final Uri operatorBigLogoUri = service.logoBigUri;
                final Uri operatorLogoUri = service.logoUri;

                if (operatorBigLogoUri != null && operatorLogoUri != null) {
                    if (showSponsorText) {
                        TextViewCompat.setTextAppearance(sponsorText, R.style.TextAppearance_Bold);
                        sponsorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                        sponsorText.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.white, null));
                        sponsorText.setGravity(Gravity.TOP | Gravity.START);
                        sponsorText.setText(R.string.sponsor_subscribe_text);
                    }

                    RelativeLayout.LayoutParams imageLayoutParams
                            = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();

                    // A subject of 0 removes the bottom-alignment rule, which the operator branch
                    // adds, so each branch sets the rule it needs whatever was bound before.
                    imageLayoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
                    imageLayoutParams.height = LayoutParams.WRAP_CONTENT;

                    imageContainer.setLayoutParams(imageLayoutParams);

                    BundleDrawable.Builder sponsorDrawableBuilder = new BundleDrawable.Builder(getContext());
                    sponsorDrawableBuilder.path = operatorBigLogoUri.getPath();
                    // Both logos must be present, but only the big logo's path is loaded into the
                    // image.
                    sponsorImage.setImageDrawable(sponsorDrawableBuilder.build());

                    showSponsorImage();
                    setService(service);
                    animateSponsorVisibility(true, animate);
                }
                return true;
            }

            final boolean shouldShowSubscriptionsSsoUnavailable
                    = (mode & MODE_SHOW_SUBSCRIPTIONS_SSO_UNAVAILABLE_ONLY) > 0;
            if (shouldShowSubscriptionsSsoUnavailable) {
                // This branch is reached when the offer flag is off, the product is already
                // purchased, no offer is purchasable, or the offer branch was skipped.
                final Operator operator = service.premiumHelper.getSubscriptionOperator();
                if (operator != null) {
                    String sponsorTextStr = getContext().getString(R.string.sponsor_subscriptionsSsoUnavailable_title,
                            Service.titleOf(service));
                    String operatorLogoPath = operator.getLogoPath(true);
                    if (operatorLogoPath != null) {
                        if (showSponsorText) {
                            TextViewCompat.setTextAppearance(sponsorText, R.style.TextAppearance_Regular);
                            sponsorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                            sponsorText.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.white, null));
                            sponsorText.setGravity(Gravity.END);
                            sponsorText.setText(sponsorTextStr);
                        }

                        RelativeLayout.LayoutParams imageLayoutParams
                                = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();

                        imageLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
                        imageContainer.setLayoutParams(imageLayoutParams);

                        BundleDrawable.Builder sponsorDrawableBuilder = new BundleDrawable.Builder(getContext());
                        sponsorDrawableBuilder.path = operatorLogoPath;
                        sponsorImage.setImageDrawable(sponsorDrawableBuilder.build());

                        showSponsorImage();
                        setService(service);
                        animateSponsorVisibility(true, animate);
                    }
                    return true;
                }
            }

            // Fallback when no banner applies: it removes any ad, forgets the service and hides
            // without animation, which also clears the image and text.
            setAd(null);
            showSponsorImage();
            this.service = null;
            setVisible(false);
            return true;
        } else {
            return false;
        }
    }

    public final void animateSponsorVisibility(boolean show, boolean animate) {
        setVisibility(show ? VISIBLE : GONE);
        if (show && animate) {
            // The pivot sits at the right edge and vertical centre. The view starts collapsed and
            // shifted right by its width and down by its height plus bottom margin, then grows and
            // slides back over 250 ms. The width and height come from the layout params, not from
            // the measured size.
            setPivotX(getLayoutParams().width);
            setPivotY(getLayoutParams().height / 2f);
            setScaleX(0);
            setScaleY(0);
            setTranslationX(getLayoutParams().width);
            setTranslationY(getLayoutParams().height
                    + ((MarginLayoutParams) getLayoutParams()).bottomMargin);

            animate().scaleX(1.0f).scaleY(1.0f)
                    .translationX(0)
                    .translationY(0)
                    .setDuration(250).start();
        } else if (!show) {
            // Hiding empties the image and text, so a later bind starts from blank content.
            sponsorImage.setImageResource(0);
            sponsorText.setText(null);
        }

        if (listener != null) {
            // The listener must be a ProgramFragment.SponsorViewListener; any other implementation
            // throws ClassCastException here.
            ProgramFragment.SponsorViewListener programFragmentListener = (ProgramFragment.SponsorViewListener) listener;

            if (programFragmentListener.fragment.views != null) {
                if (show) {
                    int defaultPadding = programFragmentListener.fragment.getResources()
                            .getDimensionPixelSize(R.dimen.program_details_horizontal_padding);
                    // When shown, the bottom padding becomes the horizontal padding plus the
                    // sponsor height, so 16 and 48 px give 64 px of room below the list; when
                    // hidden, it drops to 0. Nothing changes before the fragment's views exist.
                    int padding = defaultPadding + programFragmentListener.fragment.getResources()
                            .getDimensionPixelSize(R.dimen.sponsor_height);
                    programFragmentListener.fragment.views.subCategoriesLayout.setPadding(
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingLeft(),
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingTop(),
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingRight(),
                            padding);
                } else {
                    programFragmentListener.fragment.views.subCategoriesLayout.setPadding(
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingLeft(),
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingTop(),
                            programFragmentListener.fragment.views.subCategoriesLayout.getPaddingRight(),
                            0);
                }
            }
        }
    }

    public final void showSponsorImage() {
        sponsorImage.setVisibility(VISIBLE);
        // The ad view, if any, is hidden rather than removed, so it stays in the container.
        if (ad != null) {
            ad.getView().setVisibility(GONE);
        }
    }

    public void setBackgroundMode(int mode) {
        switch (mode) {
            case 0:
                setBackgroundResource(R.drawable.bg_sponsor);
                break;
            case 1:
                setBackgroundResource(R.drawable.bg_sponsor_double);
                break;
            default:
                break;
        }
    }

    public void setService(Service service) {
        setAd(null);
        this.service = service;
    }

    public void setListener(SponsorListener sponsorListener) {
        listener = sponsorListener;
    }

    public void setVisible(boolean isVisible) {
        animateSponsorVisibility(isVisible, false);
    }

    public interface SponsorListener {
    }
}
