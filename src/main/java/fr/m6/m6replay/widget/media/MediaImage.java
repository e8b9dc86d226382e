/*
 * Shows a media thumbnail at a 16:9 ratio, with badges and an overlay on top. Callers fill the
 * content fields, directly or through setMedia, setProgram and setTheme, then call loadImage.
 * loadImage picks the first main image among chapter, clip, media, the media's program and
 * program, loads it through Picasso with a service logo drawable as placeholder, and finishes with
 * updateBadges. The badges are the channel logo, the duration, the brand icon and the
 * content-rating icon. The overlay area shows either text, an image or a caller-supplied custom
 * view. The static bindDuration and loadServiceLogo are also used by MediaView for its alternate
 * views.
 */
package fr.m6.m6replay.widget.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import androidx.core.graphics.ColorUtils;
import app.util3.ViewUtils;
import fr.m6.m6replay.helper.image.ImageRequest;
import app.image3.ImageProvider;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.widget.AspectRatioRelativeLayout;
import fr.evradex.app.R;

public class MediaImage extends AspectRatioRelativeLayout {

    /**
     * Content fields are only read when loadImage or updateBadges runs, so changing them redraws
     * nothing by itself. chapter comes before clip, and clip before media, wherever several are
     * set.
     */
    public Media media;
    public Clip clip;
    public Clip.Chapter chapter;
    /**
     * Supplies the primary color for the duration background, the brand-icon background and the
     * default overlay tint. The constructor gives it the default theme.
     */
    public Theme theme;
    public Program program;

    public ImageView image;
    public ImageView bigContentRatingIcon;
    public ImageView contentRatingIcon;
    public TextView durationView;
    public ImageView serviceLogo;
    public ViewGroup overlayGroup;
    public TextView overlayText;
    public ImageView overlayImage;
    public FrameLayout customOverlay;

    public MediaImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept in step with the Picasso resize in loadImage, which asks for a height of 9/16 of
        // the width.
        setRatio(16f / 9f);

        LayoutInflater.from(getContext()).inflate(R.layout.media_image, this, true);

        image = findViewById(R.id.media_image);
        overlayGroup = findViewById(R.id.media_overlay_group);
        overlayText = findViewById(R.id.media_overlay_text);
        overlayImage = findViewById(R.id.media_overlay_image);
        customOverlay = findViewById(R.id.custom_overlay);
        serviceLogo = findViewById(R.id.media_service_logo);
        durationView = findViewById(R.id.media_duration);
        bigContentRatingIcon = findViewById(R.id.media_big_content_rating_icon);
        Drawable brandIcon;
        // The brand icon is built once, here, from the restrictedFrom rating's big image path.
        // Later changes to that rating in the manager are not picked up. With no restricted rating
        // the icon gets no drawable.
        ContentRating brandRating = M6ContentRatingManager.sInstance.restrictedFrom;
        if (brandRating != null) {
            BundleDrawable.Builder drawableBuilder = new BundleDrawable.Builder(getContext());
            drawableBuilder.path = brandRating.getBigImagePath();
            brandIcon = drawableBuilder.build();
        } else {
            brandIcon = null;
        }
        bigContentRatingIcon.setImageDrawable(brandIcon);
        contentRatingIcon = findViewById(R.id.media_content_rating_icon);
        theme = Theme.DEFAULT_THEME;
    }

    /**
     * Takes the clip's rating when a clip is set, even if that rating is null. Otherwise it takes
     * the media's rating, and with neither it falls back to the manager's default rating.
     */
    private ContentRating getRating() {
        ContentRating rating;
        if (clip != null) {
            rating = clip.contentRating;
        } else if (media != null) {
            rating = media.getContentRating();
        } else {
            rating = M6ContentRatingManager.sInstance.defaultRating;
        }
        return rating;
    }

    /**
     * The media's service overrides the program's, because it is assigned second. With both set,
     * the media's main service is returned; with neither, null is returned.
     */
    private Service getService() {
        Service service = null;
        if (program != null) {
            service = program.getMainService();
        }
        if (media != null) {
            service = media.getMainService();
        }

        return service;
    }

    /**
     * serviceLogo and durationView are null-checked, so layouts may omit them.
     * bigContentRatingIcon and contentRatingIcon are used without checks, so the layout must
     * contain them.
     */
    public final void updateBadges(boolean showLogo, boolean showDuration, boolean showBrandIcon, boolean showContentRating, boolean showRemaining) {

        // On gère le logo de la chaine
        if (serviceLogo != null) {
            Service service = getService();
            // Only the drawable is set here. The logo's visibility is driven by loadImage, which
            // hides it, and by imageCallback, which shows it once the picture loads.
            if (showLogo && service != null) {
                loadServiceLogo(getContext(), service, serviceLogo);
            } else if (serviceLogo != null) {
                serviceLogo.setImageDrawable(null);
            }
        }

        if (durationView != null) {
            if (showDuration) {
                durationView.setBackgroundColor(theme.getPrimaryColor());
                // showRemaining passes straight through; bindDuration decides whether remaining or
                // total time is shown.
                bindDuration(getContext(), media, clip, chapter, durationView, showRemaining);
            } else {
                durationView.setVisibility(GONE);
            }
        }

        if (showBrandIcon) {
            bigContentRatingIcon.setVisibility(VISIBLE);
            // An alpha of 200 out of 255 makes the primary color roughly 78% opaque behind the
            // icon.
            bigContentRatingIcon.setBackgroundColor(ColorUtils.setAlphaComponent(theme.getPrimaryColor(), 200));
        } else {
            bigContentRatingIcon.setVisibility(GONE);
        }

        // The path stays null when showContentRating is false, or when the rating has no image,
        // and either case hides the icon.
        String ratingImagePath = null;
        if (showContentRating) {
            ratingImagePath = getRating().getImagePath();
        }
        if (ratingImagePath != null) {
            BundleDrawable.Builder ratingDrawableBuilder = new BundleDrawable.Builder(getContext());
            ratingDrawableBuilder.path = ratingImagePath;
            // A new drawable is built on every call rather than reused.
            contentRatingIcon.setImageDrawable(ratingDrawableBuilder.build());
            contentRatingIcon.setVisibility(VISIBLE);
        } else {
            contentRatingIcon.setVisibility(GONE);
        }
    }

    public final void loadImage(int maxWidth, boolean showLogo, boolean showDuration, boolean showBrandIcon, boolean showContentRating, boolean showRemaining) {
        // Falls back to the layout width, clamped to 0 because MATCH_PARENT and WRAP_CONTENT are
        // negative constants. For example, maxWidth 0 with MATCH_PARENT yields 0, which skips the
        // Picasso load below.
        if (maxWidth <= 0) {
            maxWidth = Math.max(0, getLayoutParams().width);
        }

        setVisibility(VISIBLE);
        Service service = getService();

        // Hidden until imageCallback reports a successful load, so the logo never shows over an
        // empty or failed image.
        if (serviceLogo != null) {
            serviceLogo.setVisibility(GONE);
        }

        String imageUrl = null;
        Image image = null;
        // First provider with a main image wins
        ImageProvider[] imageProviders = new ImageProvider[]{
                chapter,
                clip,
                media,
                media != null ? media.program : null,
                program};
        // When no provider has a main image, image stays null and imageUrl stays null.
        for (ImageProvider imageProvider : imageProviders) {
            image = imageProvider != null ? imageProvider.getMainImage() : null;
            if (image != null) {
                break;
            }
        }
        if (image != null) {
            // Builds the image URL with the requested width and Fit.MAX; its toString() is the
            // string handed to Picasso.
            ImageRequest request = ImageRequest.create(image.url);
            request.width = maxWidth;
            request.fit = Fit.MAX;
            imageUrl = request.toString();
        }
        ImageView imageView = this.image;
        Drawable imageDrawable = null;
        // With no usable width, nothing is requested and the else branch clears the image, because
        // imageDrawable is still null there.
        if (maxWidth > 0) {
            imageDrawable = Service.createLogoDrawable(imageView.getContext(), service);
            // A null imageUrl makes Picasso issue no request and just show the placeholder.
            RequestCreator loadRequest = Picasso.get().load(imageUrl);
            loadRequest.placeholder(imageDrawable);
            // Height is 9/16 of the width with integer division, e.g. 320 gives 180 and 300 gives
            // 168.
            loadRequest.resize(maxWidth, maxWidth * 9 / 16);
            loadRequest.centerCrop();
            // Passing imageCallback lets the result of this request toggle the service logo.
            loadRequest.into(imageView, imageCallback);
        } else {
            imageView.setImageDrawable(imageDrawable);
        }
        // Badges are refreshed on every call, including the no-width branch.
        updateBadges(showLogo, showDuration, showBrandIcon, showContentRating, showRemaining);
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Clears clip and chapter, because they take precedence over media in image, rating and
     * duration lookups and would otherwise linger from a previous binding. program is left as is.
     */
    public void setMedia(Media media) {
        this.media = media;
        clip = null;
        chapter = null;
    }

    /**
     * Only the standard overlay group is hidden; the custom overlay keeps its state.
     */
    public final void hideOverlay() {
        overlayGroup.setVisibility(GONE);
    }

    private int getDefaultOverlayBackgroundColor() {
        return ColorUtils.setAlphaComponent(theme.getPrimaryColor(), 200);
    }

    /**
     * textResource is a string resource id. The drawable is placed above the text. The custom
     * overlay is hidden but keeps its children, unlike in showOverlayImage.
     */
    public final void showOverlayTextWithColor(int textResource, int backgroundColor, Drawable overlayDrawable) {
        customOverlay.setVisibility(GONE);
        overlayGroup.setVisibility(VISIBLE);
        overlayGroup.setBackgroundColor(backgroundColor);

        overlayText.setVisibility(VISIBLE);
        overlayImage.setVisibility(GONE);
        overlayImage.setImageDrawable(null);
        overlayText.setText(textResource);
        overlayText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, overlayDrawable, null, null);
    }

    public final void showOverlayTextResource(int textResource) {
        showOverlayTextWithColor(textResource, getDefaultOverlayBackgroundColor(), null);
    }

    public final void showResumeOverlay(Drawable overlayDrawable) {
        showOverlayTextWithColor(R.string.media_playbackResume_text, getDefaultOverlayBackgroundColor(), overlayDrawable);
    }

    public final void showOverlayDrawable(Drawable drawable) {
        showOverlayImage(drawable, getDefaultOverlayBackgroundColor());
    }

    /**
     * Hides the custom overlay and also drops its child views, so a later setCustomOverlay call is
     * needed to show one again.
     */
    public final void showOverlayImage(Drawable drawable, int backgroundColor) {
        customOverlay.setVisibility(GONE);
        customOverlay.removeAllViews();
        overlayGroup.setVisibility(VISIBLE);
        overlayGroup.setBackgroundColor(backgroundColor);

        overlayText.setVisibility(GONE);
        overlayImage.setVisibility(VISIBLE);
        overlayImage.setImageDrawable(drawable);
    }

    /**
     * Afterwards the custom view is the only overlay visible, since the standard group is hidden
     * last.
     */
    public void setCustomOverlay(View view) {
        customOverlay.removeAllViews();
        customOverlay.addView(view);
        customOverlay.setVisibility(VISIBLE);
        hideOverlay();
    }

    /**
     * Shows the service logo only after the thumbnail has loaded, and hides it on error. The
     * logo's drawable itself comes from updateBadges.
     */
    public Callback imageCallback = new Callback() {
        @Override
        public void onSuccess() {
            if (serviceLogo != null) {
                serviceLogo.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onError(Exception e) {
            if (serviceLogo != null) {
                serviceLogo.setVisibility(GONE);
            }
        }
    };

    public Drawable getImageDrawable() {
        return image.getDrawable();
    }

    /**
     * Duration is the chapter's span when a chapter is set, otherwise the clip's or the media's.
     * Progress uses the chapter only when a clip is also present. For example, a duration of 1200
     * with progress 300, showRemaining true and progress allowed formats 900 into the
     * remaining-time string. A duration of 0 or less hides the view.
     */
    public static void bindDuration(Context context, Media media, Clip clip, Clip.Chapter chapter, TextView durationView, boolean showRemaining) {
        if (durationView != null) {
            long duration = 0;
            if (chapter != null) {
                duration = chapter.endTime - chapter.startTime;
            } else if (clip != null) {
                duration = clip.duration;
            } else if (media != null) {
                duration = media.getDuration();
            }

            long progress = 0;
            if (chapter != null && clip != null) {
                progress = chapter.getElapsedIn(clip);
            } else if (clip != null) {
                progress = clip.getProgressPosition();
            } else if (media != null) {
                progress = media.getWatchedDuration();
            }

            boolean isProgressAllowed;
            // The clip's own flag wins whenever a clip is set. Without one, only a watched media
            // allows progress, and with no content it is false.
            if (clip != null) {
                isProgressAllowed = clip.isProgressAllowed();
            } else {
                isProgressAllowed = media != null && media.isWatched();
            }

            if (duration > 0) {
                durationView.setVisibility(VISIBLE);
                if (showRemaining && isProgressAllowed) {
                    durationView.setText(context.getResources().getString(R.string.media_playbackRemaining_text, ViewUtils
                            .formatDuration(context, duration - progress)));
                } else {
                    durationView.setText(ViewUtils.formatDuration(context, duration));
                }
            } else {
                durationView.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds the logo at size S16 from Service.logoPathOf. The view's visibility is left to the
     * caller.
     */
    public static void loadServiceLogo(Context context, Service service, ImageView imageView) {
        BundleDrawable.Builder drawableBuilder = new BundleDrawable.Builder(context);
        drawableBuilder.path = Service.logoPathOf(service, BundlePath.LogoSize.S16, true);
        imageView.setImageDrawable(drawableBuilder.build());
    }
}
