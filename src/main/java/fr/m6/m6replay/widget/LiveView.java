/*
 * Renders one live TV program: an image loaded through Picasso with the channel logo drawable as
 * placeholder, a small service logo, a title, an optional subtitle, and start/end clocks with a
 * progress bar. setService fixes the view's own service and theme. setLive stores the program and
 * styles the premium indicator. updateLive then draws everything from those fields. updateLive
 * reads this.theme, which only setService assigns, so setService has to run before updateLive is
 * called with a non-null program.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.policy.DeviceInfo;

import androidx.core.graphics.ColorUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.m6.m6replay.helper.image.ImageRequest;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import java.util.concurrent.TimeUnit;

import app.data.Clock;

import app.tv.ProgramItem;

import app.util3.ViewUtils;

public class LiveView extends RelativeLayout {

    /**
     * The view's own service, compared by reference with the live program's service to decide
     * whether the subtitle and the "playing" badge appear.
     */
    public Service service;
    public Theme theme;

    public ImageView liveImage;
    public ImageView serviceLogo;
    public TextView titleView;
    public TextView descriptionView;
    public TextView startView;
    public TextView endView;
    public LiveProgressBar progressBar;
    public TextView playingView;
    /**
     * Set by setLive; when null, updateLive only hides the view.
     */
    public ProgramItem liveContent;
    public PremiumIndicator premiumIndicator;

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId is called from the constructor, so a subclass override picks the inflated
        // layout; that layout must contain every id looked up below.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        liveImage = (ImageView) findViewById(R.id.live_image);
        serviceLogo = (ImageView) findViewById(R.id.live_service_logo);
        titleView = (TextView) findViewById(R.id.live_title);
        descriptionView = (TextView) findViewById(R.id.live_description);
        startView = (TextView) findViewById(R.id.live_start);
        endView = (TextView) findViewById(R.id.live_end);
        progressBar = (LiveProgressBar) findViewById(R.id.live_progress_bar);
        playingView = (TextView) findViewById(R.id.playing);
        premiumIndicator = (PremiumIndicator) findViewById(R.id.premium_indicator);
    }

    /**
     * width is the target pixel width for the image, and updateParent selects between refreshing
     * the subtitle (false) and allowing the "playing" badge (true). A width of 0 or less falls
     * back to the image's layout width, clamped at 0, so MATCH_PARENT or WRAP_CONTENT (both
     * negative) become 0 and the image is loaded with fit() instead of a fixed size.
     */
    public final void updateLive(int width, boolean updateParent) {
        if (liveContent == null) {
            // INVISIBLE rather than GONE keeps the view's space in its parent.
            setVisibility(INVISIBLE);
            return;
        } else {
            if (width <= 0) {
                width = Math.max(0, liveImage.getLayoutParams().width);
            }

            setVisibility(VISIBLE);
        }

        Service service = liveContent.getService();

        Theme theme = Service.themeOf(service);

        progressBar.setThemeColor(theme.getAccentColor());
        progressBar.setProgressDrawable(R.drawable.bg_home_live_progressbar);

        Image image = liveContent.getMainImage();

        ImageView imageView = liveImage;
        // The same fallback serves as Picasso's placeholder and as the final image when there is
        // no URL.
        Drawable fallbackDrawable = Service.createLogoDrawable(imageView.getContext(), service);
        String imageUrl = null;
        if (image != null) {
            ImageRequest imageRequest = ImageRequest.create(image.url);
            imageRequest.width = width;
            imageRequest.fit = Fit.MAX;
            imageUrl = imageRequest.toString();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.placeholder(fallbackDrawable);
            // Height is width at 16:9 with integer division: a width of 320 gives 320 * 9 / 16 =
            // 180.
            if (width > 0) {
                request.resize(width, width * 9 / 16);
            } else {
                // fit() lets Picasso wait until the ImageView has been measured and use that size.
                request.fit();
            }
            request.centerInside();
            request.into(imageView, null);
        } else {
            imageView.setImageDrawable(fallbackDrawable);
        }

        // Without a service, the logo is cleared so a recycled view does not keep an older
        // channel's logo.
        if (service != null) {
            String serviceLogoPath = Service.logoPathOf(service, BundlePath.LogoSize.S16, true);
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = serviceLogoPath;
            serviceLogo.setImageDrawable(builder.build());
        } else {
            serviceLogo.setImageBitmap(null);
        }

        String title = liveContent.getTitle();

        DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;
        // Text size is set on every call: 16dp on tablets, 14dp otherwise.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, deviceInfo.isTablet() ? 16f : 14f);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // An empty or null title falls back to the channel name.
            titleView.setText(Service.channelNameOf(service));
        }

        if (!updateParent) {
            if (descriptionView != null) {
                // The subtitle shows only on tablets, and only when the program's service is the
                // same object as this view's service.
                if (getService() != null && service == getService() && deviceInfo.isTablet()) {
                    descriptionView.setText(liveContent.getSubtitle());
                    descriptionView.setVisibility(VISIBLE);
                } else {
                    descriptionView.setVisibility(GONE);
                }
            }
        }

        // Clamped to at least 1 ms so the progress division below never divides by zero.
        long duration = Math.max(1, liveContent.getDuration());
        long startTime = liveContent.getStartTime();
        long endTime = liveContent.getEndTime();

        // Progress is hidden for programs lasting a whole number of days
        long dayDuration = TimeUnit.DAYS.toMillis(1);
        // With a 2-day program the remainder is 0 and the clocks are hidden; 90 minutes or 25
        // hours leave a remainder, so they show.
        if (duration < dayDuration || duration % dayDuration != 0) {
            // Progress is scaled to 0..10000. A 60-minute program that started 30 minutes ago
            // gives 0.5 * 10000 = 5000. The value is not clamped, so it is negative before the
            // start and above 10000 after the end.
            int progress = (int) ((float) (Clock.now() - startTime) / duration * 10000);

            startView.setText(ViewUtils.formatClock(startTime));
            endView.setText(ViewUtils.formatClock(endTime));
            progressBar.setMax(10000);
            progressBar.setProgress(progress);
            startView.setVisibility(VISIBLE);
            endView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
        } else {
            startView.setVisibility(GONE);
            endView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }

        // The badge uses this view's theme accent with alpha 200 of 255, not the program's theme.
        playingView.setBackgroundColor(ColorUtils.setAlphaComponent(this.theme.getAccentColor(), 200));
        // The badge shows only when updateParent is true and the program's service is the same
        // object as this view's service.
        playingView.setVisibility((!updateParent || this.service != service) ? GONE : VISIBLE);
    }

    public Service getService() {
        return service;
    }

    /**
     * When the program is null, the indicator keeps its previous styling. Without premium content,
     * the program's service is passed as the content source instead.
     */
    public void setLive(ProgramItem liveContent) {
        this.liveContent = liveContent;

        if(liveContent != null) {
            if(liveContent.getPremiumContent() != null) {
                premiumIndicator.setServiceStyle(this.liveContent.getService(), this.liveContent.getPremiumContent());
            } else {
                premiumIndicator.setPremiumContent(this.liveContent.getService());
            }
        }
    }

    /**
     * The theme is derived once here; updateLive reads it for the badge color.
     */
    public void setService(Service service) {
        this.service = service;
        this.theme = Service.themeOf(service);
    }

    /**
     * Called from the constructor; subclasses override it to swap in a different layout with the
     * same view ids.
     */
    public int getLayoutId() {
        return R.layout.live_view;
    }

    /**
     * Same behavior as LiveView, inflated from the smaller layout.
     */
    public static class SmallLiveView extends LiveView {

        public SmallLiveView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_view_small;
        }
    }

}
