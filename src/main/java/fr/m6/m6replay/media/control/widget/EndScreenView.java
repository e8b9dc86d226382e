/*
 * Contract for a next-media end screen: it animates the next media to full screen or away, exposes
 * that media's drawable, and reports animation start and end, image taps and countdown end through
 * the nested listener interfaces.
 */
package fr.m6.m6replay.media.control.widget;

import android.graphics.drawable.Drawable;

public interface EndScreenView {

    void cancelAppearanceAnimation();

    void animateNextMediaToFullScreen(long duration, AnimationListener listener);

    void cancelNextMediaToFullScreenAnimation();

    Drawable getNextMediaDrawable();

    void animateDisappearance(long duration, AnimationListener listener);

    interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    interface ClicksListener {
        void onImageClick();
    }

    interface CountdownListener {
        void onCountdownEnded();
    }
}
