package app.animation;

import android.view.View;
import android.view.animation.Animation;

import java.util.HashMap;

/**
 * Animates the bounds of views, from their current bounds to the requested ones,
 * keeping track of the running animations so that they can be interrupted.
 */
public abstract class ViewAnimationRunner<T> extends AnimatorBase {
	/**
	 * Animations currently running, by view
	 */
	public final HashMap<View, Animation> runningAnimations = new HashMap<View, Animation>();

	/**
	 * Move the view to the given bounds, either animated or immediately
	 *
	 * @param view               target view
	 * @param left               target left
	 * @param top                target top
	 * @param right              target right
	 * @param bottom             target bottom
	 * @param duration           animation duration
	 * @param isForwardAnimation whether the change is animated
	 * @param callback           start/end callback
	 */
	public final void animateBounds(View view, int left, int top, int right, int bottom,
									   long duration, boolean isForwardAnimation, AnimationCallbacks.Callback callback) {
		// Remember whether an animation was already running
		final boolean shouldCancel = isRunning(view);

		// Stop animation, if any
		cancel(view);

		// shouldCancel was read before cancel() emptied the map. Immediate path: bounds are only
		// recorded in the tracker and both callbacks run synchronously, so callback must be
		// non-null here, unlike the animated path.
		if (!isForwardAnimation) {
			cancel(view);

			evaluator.track(view, left, top, right, bottom);

			callback.onStart();
			callback.onEnd();
		} else {
			// Initiate animation
			final Animation a = ViewAnimations.createAnimation(view, left, top, right, bottom, !shouldCancel);

			// The cast requires this runner to be a ViewAnimator2. The reverse flag passed above
			// is true only when no animation was running for this view.
			a.setAnimationListener(new ViewAnimationListener((ViewAnimator2) this, callback, view));
			a.setDuration(duration);

			// Registered before starting, so cancel() and isRunning() can find it from the first
			// frame.
			runningAnimations.put(view, a);

			view.startAnimation(a);
		}
	}
}
