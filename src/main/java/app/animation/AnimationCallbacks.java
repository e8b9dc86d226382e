package app.animation;

/**
 * Generic callback interface for animations
 */
public interface AnimationCallbacks {
	/**
	 * Start/end hooks; the immediate path in animateBounds calls both back to back.
	 */
	public interface Callback {
		/**
		 * Called immediately before the animation
		 */
		void onStart();

		/**
		 * Called immediately after the animation has finished
		 */
		void onEnd();
	}
}
