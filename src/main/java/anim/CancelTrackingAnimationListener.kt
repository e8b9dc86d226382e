package anim

import android.view.animation.Animation
import app.anim.CancelableAnimation

/**
 * An [Animation.AnimationListener] for animations that may be canceled: the platform calls
 * onAnimationEnd after a cancel too, and [isCanceled] tells the two apart.
 */
internal abstract class CancelTrackingAnimationListener : Animation.AnimationListener {

    /**
     * Only a [CancelableAnimation] records a cancel; any other animation counts as not canceled.
     */
    protected fun isCanceled(animation: Animation): Boolean = animation is CancelableAnimation && !animation.isActive

    override fun onAnimationRepeat(animation: Animation) = Unit
}
