/*
 * Moves a view to new bounds, either by starting a bounds animation that is recorded per view in
 * the map, or by locking the bounds at once through the inherited bounds locker and firing both
 * callback events back to back.
 */
package fr.m6.m6replay.media.anim.bounds;

import android.view.View;
import android.view.animation.Animation;

import java.util.HashMap;
import java.util.Map;

/**
 * Base {@link BoundsPresenter} which animates view using animation factories and record them
 * with a {@link Map}.
 *
 * @param <T> Type of the recorded animations
 */
public abstract class AbstractAnimatedBoundsPresenter<T> extends NoAnimationBoundsPresenter {
    public final Map<View, T> mMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void animateBounds(View view, int left, int top, int right, int bottom, long duration, boolean animate, Callback cb) {
        // Read before cancel so the new animation learns whether the view was mid-animation;
        // layout params are changed only when it was not.
        boolean changeLayoutParams = !isAnimating(view);

        // Cancelling unlocks any bounds locked by an earlier non-animated call, so the animation
        // starts from the view's current bounds.
        cancel(view);

        if (animate) {
            AnimationBoundsPresenter presenter = (AnimationBoundsPresenter) this;
            Animation animation = BoundsAnimatorFactory.createLayoutBoundsAnimation(view, left, top, right, bottom, changeLayoutParams);
            animation.setAnimationListener(new AnimationBoundsPresenter.AnimationBoundsPresenterAnimationListener(presenter, cb, view));
            animation.setDuration(duration);
            // One entry per view; a new call replaces the earlier animation stored for that view.
            mMap.put(view, (T) animation);
            view.startAnimation(animation);
        } else {
            cancel(view);
            mBoundsLocker.lock(view, left, top, right, bottom);

            // Without animation both events fire at once, so callers get the same start and end
            // pair either way.
            if (cb != null) {
                cb.onAnimationStart();
                cb.onAnimationEnd();
            }
        }
    }
}
