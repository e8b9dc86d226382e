package pairingprompt;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Tints one box's background with the colour that the animator (ArgbEvaluator between the
 * unhighlighted and highlighted colours) gives at each frame. The drawable is a mutated copy, so
 * only that box changes.
 */
public final class HighlightColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Drawable drawable;

    public HighlightColorUpdateListener(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setTint((Integer) animation.getAnimatedValue());
    }
}
