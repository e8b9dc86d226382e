package app.animation;

import android.view.View;
import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

/**
 * Animation callbacks and internal state
 */
public final class ViewAnimationListener extends AnimationListenerAdapter {
	/**
	 * Animator reference, used to get access to the view evaluator
	 */
	public final ViewAnimator2 runner;
	/**
	 * Outer callback (can be null)
	 */
	public final AnimationCallbacks.Callback callback;
	/**
	 * View that will be updated
	 */
	public final View view;

	public ViewAnimationListener(final ViewAnimator2 runner, final AnimationCallbacks.Callback callback, final View view) {
		this.runner = runner;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation a) {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onAnimationEnd(Animation a) {
		// Removed first and unconditionally, so isRunning() turns false even when the run was
		// canceled.
		runner.runningAnimations.remove(view);

		// Canceled runs skip the tracker update and onEnd. A null callback skips only
		// onEnd.
		if (!isCanceled(a)) {
			runner.evaluator.track(view, view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

			if (callback != null) {
				callback.onEnd();
			}
		}
	}
}
