/*
 * End-of-playback view with a title container and two restart buttons, one large and one small,
 * that share one click listener. setCompactMode picks which button shows, and the constructor
 * starts in non-compact mode. setEndCallback runs an exit animation that slides the view 50 dp
 * down and fades it out over 750 ms, handing the callback to a MediumEndScreenFadeListener. reset
 * restores translation and alpha so the view can be shown again.
 */
package fr.m6.m6replay.media.control.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.bellavio.animation.MultiActionClickListener;

import fr.evradex.app.R;

public class MediumEndScreenView extends BaseMediaControlView {

    public static final int DEFAULT_DURATION = 0;

    public ViewPropertyAnimator exitAnimator;

    public ViewPropertyAnimator pendingAnimator;

    public LinearLayout mediaDescriptionContainer;

    public View restartButton;

    public View restartButtonSmall;

    public MediumEndScreenView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The views are looked up right after super returns, so they must already exist once the
        // base constructor finishes.
        final MultiActionClickListener clickListener = new MultiActionClickListener(this, 8);
        mediaDescriptionContainer = (LinearLayout) findViewById(R.id.title_container);
        restartButton = findViewById(R.id.restart_button);
        restartButton.setOnClickListener(clickListener);

        restartButtonSmall = findViewById(R.id.restart_button_small);
        restartButtonSmall.setOnClickListener(clickListener);

        setCompactMode(false);
    }

    /**
     * Nothing is animated here: the callback is invoked at once, start then end, and not stored.
     */
    @Override
    public final void setPauseCallback(final MediaControl.ActionCallback pauseCallback) {
        pauseCallback.onStart();
        pauseCallback.onEnd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_clip_medium_end_view;
    }

    @Override
    public Drawable getNextMediaDrawable() {
        return null;
    }

    public LinearLayout getMediaDescriptionContainer() {
        return mediaDescriptionContainer;
    }

    @Override
    public final void reset() {
        super.reset();

        setTranslationY(0);
        setAlpha(1.0f);
    }

    @Override
    public final void showEnd() {
    }

    @Override
    public final void setEndCallback(final MediaControl.ActionCallback endCallback) {
        // A ViewPropertyAnimator starts by itself on the next frame, so setting the end callback
        // is what launches the exit animation. withLayer draws the view on a hardware layer for
        // the length of the animation.
        exitAnimator = animate()
                .translationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()))
                .alpha(0f)
                .withLayer()
                .setDuration(750)
                .setListener(new MediumEndScreenFadeListener(this, endCallback));
    }

    @Override
    public final void hide() {
        // Only pendingAnimator is cancelled here; the exit animator is left to run.
        if (pendingAnimator != null) {
            pendingAnimator.cancel();
            pendingAnimator = null;
        }
    }

    public void setCompactMode(boolean isCompactMode) {
        restartButton.setVisibility(isCompactMode ? GONE : VISIBLE);
        restartButtonSmall.setVisibility(isCompactMode ? VISIBLE : GONE);
    }
}
