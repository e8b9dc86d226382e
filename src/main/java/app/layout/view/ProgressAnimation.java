/*
 * Animates the countdown drawable of a BaseMediaControlView, moving its progress from endAlpha to
 * 1 over the animation's run.
 */
package app.layout.view;

import android.view.animation.Transformation;

import android.view.animation.Animation;
import fr.m6.m6replay.media.control.widget.BaseMediaControlView;
import app.loading.ProgressDrawable;

public final class ProgressAnimation extends Animation {
    public final BaseMediaControlView control;
    /**
     * Progress at interpolated time 0. With a value above 1, progress falls toward 1 instead of
     * rising.
     */
    public final float endAlpha;

    public ProgressAnimation(BaseMediaControlView baseMediaControlView, float endAlpha) {
        this.control = baseMediaControlView;
        this.endAlpha = endAlpha;
    }

    /**
     * Maps interpolated time 0..1 linearly from endAlpha up to 1. For example, endAlpha 0.4 at
     * interpolatedTime 0.5 gives 0.4 + 0.6*0.5 = 0.7.
     */
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Read on every frame, so it uses whatever drawable the control holds at that moment.
        ProgressDrawable countdownDrawable = this.control.mCountdownDrawable;
        float endAlpha = this.endAlpha;
        countdownDrawable.setProgress(((1.0f - endAlpha) * interpolatedTime) + endAlpha);
    }
}
