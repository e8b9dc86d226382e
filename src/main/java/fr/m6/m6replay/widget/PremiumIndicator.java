/*
 * Image view showing a locked or unlocked premium icon, tinted with a color over an optional
 * arc-shaped background. It is visible only when the content has products or a non-default
 * indicator type forces it. Styling comes either from a service theme via setServiceStyle and
 * setPremiumContent, or from an explicit color and type via applyStyle; each path ends in refresh.
 * While attached, a receiver registered with the subscription repository calls refresh on each
 * broadcast, so the locked state follows purchases.
 */
package fr.m6.m6replay.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import app.resources2.ResourceIdArrays;

import app.premium.subscription.SubscriptionUseCases;

public class PremiumIndicator extends AppCompatImageView {
    /**
     * These values serve both backgroundType and indicatorType. For the background, 1 and 2 pick
     * the service theme's primary and secondary colors in setServiceStyle; 3 and 4 pick the
     * default service's colors in getDrawableBackgroundColor.
     */
    public static final int DEFAULT_MODE = 0;
    private static final int MODE_LOCKED_ONLY = 1;
    private static final int MODE_ALWAYS = 2;

    /**
     * With null content and the default indicator type, refresh hides the view.
     */
    public PremiumContent premiumContent;
    /**
     * Tint applied to the icon with SRC_IN, so only the icon's opaque pixels take this color.
     */
    public int color;
    public ShapeDrawable background;
    public int backgroundType = DEFAULT_MODE;
    public int indicatorType = DEFAULT_MODE;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public PremiumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        float maskArcStartAngle = 0f;
        float maskArcSweepAngle = 360f;

        if (attrs != null) {
            // Without attributes the arc is a full circle from 0 to 360 degrees.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PremiumIndicator, 0, 0);
            try {
                maskArcStartAngle = a.getFloat(R.styleable.PremiumIndicator_maskArcStartAngle, maskArcStartAngle);
                maskArcSweepAngle = a.getFloat(R.styleable.PremiumIndicator_maskArcSweepAngle, maskArcSweepAngle);
                backgroundType = a.getInt(R.styleable.PremiumIndicator_premiumBackgroundType, backgroundType);
            } finally {
                a.recycle();
            }
        }

        // A sweep of 0 leaves no background drawable; background color changes then do nothing,
        // and the view's background is cleared on refresh.
        if (maskArcSweepAngle != 0) {
            background = new ShapeDrawable(new ArcShape(maskArcStartAngle, maskArcSweepAngle));
        }
        // Starts hidden: no content and the default type.
        refresh();
    }

    /**
     * 0 gives white, 3 and 4 give the default service theme's primary and secondary colors, and
     * any other value, including 1 and 2, gives 0, which is fully transparent.
     */
    private int getDrawableBackgroundColor() {
        int backgroundColor;
        switch (backgroundType) {
            case DEFAULT_MODE:
                backgroundColor = Color.WHITE;
                break;
            case 3:
                backgroundColor = Service.themeOf(Service.defaultService).getPrimaryColor();
                break;
            case 4:
                Theme theme = Service.themeOf(Service.defaultService);
                backgroundColor = theme.getSecondaryColor();
                break;
            default:
                backgroundColor = 0;
                break;
        }
        return backgroundColor;
    }

    /**
     * Clears the content, so visibility and lock state come from the type alone.
     */
    private void setIndicator(int type) {
        this.premiumContent = null;
        indicatorType = type;
    }

    /**
     * Resets the type to default, so visibility depends only on whether the content has products.
     */
    private void setPremiumContent(PremiumContent premiumContent) {
        this.premiumContent = premiumContent;
        indicatorType = DEFAULT_MODE;
    }

    private void setColor(int color) {
        this.color = color;
    }

    private void setDrawableBackgroundColor(int color) {
        if(background != null) {
            background.getPaint().setColor(color);
            invalidate();
        }
    }

    public final void setServiceStyle(Service service, PremiumContent premiumContent) {
        Theme theme = Service.themeOf(service);
        setColor(theme.getForegroundColor());
        // For example, backgroundType 1 gives the service theme's primary color and 2 its
        // secondary; other values go through getDrawableBackgroundColor.
        setDrawableBackgroundColor((backgroundType == MODE_LOCKED_ONLY) ? theme.getPrimaryColor() : (backgroundType == MODE_ALWAYS) ? theme.getSecondaryColor() : getDrawableBackgroundColor());
        setPremiumContent(premiumContent);
        refresh();
    }

    public void setPremiumContent(Service service) {
        // The service is passed as both the theme source and the premium content.
        this.setServiceStyle(service, service);
    }

    /**
     * Content is cleared, so the type decides. DEFAULT_MODE hides the view, MODE_ALWAYS shows it
     * unlocked, and other non-zero types show it locked.
     */
    public final void applyStyle(int color, int indicatorType) {
        setColor(color);
        setDrawableBackgroundColor(getDrawableBackgroundColor());
        setIndicator(indicatorType);
        refresh();
    }

    public final void refresh() {
        boolean isPremium = premiumContent != null && premiumContent.hasProducts();
        if (isPremium || indicatorType != DEFAULT_MODE) {
            setBackground(background);

            // For example, content with products and none purchased shows the locked icon;
            // MODE_ALWAYS with no content shows the unlocked one.
            boolean unlocked = (premiumContent != null && premiumContent.hasPurchasedProduct()) || indicatorType == MODE_ALWAYS;
            setImageResource(unlocked ? R.drawable.ico_premium_unlocked : R.drawable.ico_premium_locked);
            setColorFilter(color, PorterDuff.Mode.SRC_IN);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver is registered only
        // while attached.
        SubscriptionUseCases.INSTANCE.getSubscriptionWithStoreInfoRepository().registerReceiver(getContext(), receiver);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionUseCases.INSTANCE.getSubscriptionWithStoreInfoRepository().unregisterReceiver(getContext(), receiver);
    }
}
