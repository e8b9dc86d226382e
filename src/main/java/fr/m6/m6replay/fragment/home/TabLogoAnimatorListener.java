package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.view.View;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

/**
 * Ends the tab logo cross-fade of a page change: the previous tab keeps only its "off" logo and
 * the selected tab only its "on" logo, both fully opaque, as applyTheme leaves them. A cancelled
 * run is left to the code that cancelled it, which applies its own state. Any logo view may be
 * null when its tab view was not found. The selected tab is set last, so it wins when both are
 * the same tab.
 */
public final class TabLogoAnimatorListener extends SimpleAnimatorListener {
    public final BaseHomeFragment fragment;
    public final View previousTabLogoOn;
    public final View nextTabLogoOff;
    public final View nextTabLogoOn;
    public final View previousTabLogoOff;

    public TabLogoAnimatorListener(BaseHomeFragment fragment, View previousTabLogoOn, View nextTabLogoOff, View nextTabLogoOn, View previousTabLogoOff) {
        this.fragment = fragment;
        this.previousTabLogoOn = previousTabLogoOn;
        this.nextTabLogoOff = nextTabLogoOff;
        this.nextTabLogoOn = nextTabLogoOn;
        this.previousTabLogoOff = previousTabLogoOff;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.canceled) {
            return;
        }
        // The finished animator is no longer one to cancel.
        if (this.fragment.views != null && this.fragment.views.colorAnimator == animator) {
            this.fragment.views.colorAnimator = null;
        }
        if (this.previousTabLogoOn != null) {
            this.previousTabLogoOn.setVisibility(View.INVISIBLE);
            this.previousTabLogoOn.setAlpha(1.0f);
        }
        if (this.previousTabLogoOff != null) {
            this.previousTabLogoOff.setVisibility(View.VISIBLE);
            this.previousTabLogoOff.setAlpha(1.0f);
        }
        if (this.nextTabLogoOff != null) {
            this.nextTabLogoOff.setVisibility(View.INVISIBLE);
            this.nextTabLogoOff.setAlpha(1.0f);
        }
        if (this.nextTabLogoOn != null) {
            this.nextTabLogoOn.setVisibility(View.VISIBLE);
            this.nextTabLogoOn.setAlpha(1.0f);
        }
    }
}
