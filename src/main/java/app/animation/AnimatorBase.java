package app.animation;

import android.view.View;

/**
 * Base for view animators, holding the bounds tracker shared by subclasses.
 * Subclasses provide the running-state check and the cancellation.
 */
public class AnimatorBase implements AnimationCallbacks {
	/**
	 * Shared with ViewAnimationListener, which records end bounds through it.
	 */
	public final ViewBoundsTracker evaluator = new ViewBoundsTracker();

	public boolean isRunning(View view) {
		throw null;
	}

	public void cancel(View view) {
		throw null;
	}
}
