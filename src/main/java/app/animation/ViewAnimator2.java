package app.animation;

import android.view.View;

import app.anim.CancelableAnimation;

/**
 * This class implements interruptible transition-animations between two (from, to) configurations
 * using the default {@link android.view.animation.Animation} implementation
 */
public final class ViewAnimator2 extends ViewAnimationRunner<CancelableAnimation> {
	@Override
	public final void cancel(final View v) {
		// Stop evaluator pass
		evaluator.untrack(v);

		// Interrupt animation if running
		final CancelableAnimation a = (CancelableAnimation) runningAnimations.get(v);

		if (a != null && a.isActive()) {
			a.cancel();

			// The listener is detached before clearing, so this cancellation never reaches
			// ViewAnimationListener.
			a.setAnimationListener(null);

			v.clearAnimation();
		}

		// Also drops entries that have already finished, so a stale animation never stays mapped.
		runningAnimations.remove(v);
	}

	@Override
	public final boolean isRunning(final View view) {
		final CancelableAnimation a = (CancelableAnimation) runningAnimations.get(view);

		return a != null && a.isActive();
	}
}
