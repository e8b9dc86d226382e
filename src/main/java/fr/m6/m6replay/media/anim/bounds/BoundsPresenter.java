package fr.m6.m6replay.media.anim.bounds;

/**
 * Animations on view "bounds". The bounds are defined by the view left, top, right and bottom attributes.
 *
 * @see android.view.View#getLeft()
 * @see android.view.View#getTop()
 * @see android.view.View#getRight()
 * @see android.view.View#getBottom()
 */
public interface BoundsPresenter {

    /**
     * Callback listener for the start and end of an animation.
     */
    interface Callback {
        /**
         * Called at the beginning of the animation
         */
        void onAnimationStart();

        /**
         * Called at the end of the animation
         */
        void onAnimationEnd();
    }
}
