/*
 * Runs one side-view transition of the player view. When the presenter is animated and the side is
 * RIGHT, it starts a view Animation toward the bounds from computeScaledPlayerRect and stores it
 * as the pending animation. If no animation is pending afterwards, it builds and starts an
 * Animator instead. For RIGHT, that is a set scaling the image matrix, moving the view's bounds
 * and resizing its chain of first children; for BOTTOM, it is a vertical translation. Both paths
 * take the presenter's duration and interpolator, and the started animator is kept in
 * showAnimator.
 */
package transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import app.animation.ViewAnimations
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.anim.sideview.TransitionManagerSideViewPresenter
import navigation.MediaViewHolder

internal class SideViewTransitionRunnable(
    startingScene: View,
    private val presenter: TransitionManagerSideViewPresenter,
    private val target: MediaViewHolder,
    private val side: SideViewPresenter.Side,
    private val contentView: View,
    private val reverse: Boolean
) : Runnable {

    /**
     * When animated is false the first step is skipped and pendingAnimation keeps whatever value
     * it held, so a non-null leftover still stops the Animator path.
     */
    override fun run() {
        // starts animation
        if (presenter.animated) {
            val animation = when (side) {
                SideViewPresenter.Side.RIGHT -> presenter.computeScaledPlayerRect(target, contentView, reverse) { view: View, left: Int, top: Int, right: Int, bottom: Int ->
                    ViewAnimations.createAnimation(view, left, top, right, bottom, false)
                        .apply { // the animation listener will take care of re-layout after the animation
                            setAnimationListener(SideViewAnimationListener(target, reverse, contentView))
                        }
                }
                // BOTTOM never builds a view Animation, so it always takes the Animator path below.
                SideViewPresenter.Side.BOTTOM -> null
            }?.apply { // set duration and add an interpolator
                    duration = presenter.transitionDuration
                    // Animation.setInterpolator needs an android.view.animation.Interpolator, so a
                    // plain TimeInterpolator is wrapped. A null presenter interpolator stays null.
                    interpolator = presenter.interpolator?.let { interpolator ->
                        (interpolator as? Interpolator) ?: TimeInterpolatorWrapper(interpolator)
                    }
                }

            animation?.let { (target as MediaController.PlayerViews).playerView.startAnimation(it) }
            // This is overwritten on every animated run, with null for BOTTOM, which lets the
            // Animator branch run.
            presenter.pendingAnimation = animation
        }

        if (presenter.pendingAnimation == null) {
            val animator = when (side) {
                SideViewPresenter.Side.RIGHT -> presenter.computeScaledPlayerRect(target,contentView, reverse) { view: View, left: Int, top: Int, right: Int, bottom: Int ->
                    AnimatorSet().apply {
                        // Every animator collected here is played together, so matrix, bounds and
                        // child animations share the set's duration and interpolator.
                        val animators: MutableList<Animator> = mutableListOf()

                        // First add image matrix animator if the given view is an image view
                        if (view is ImageView) {
                            // Create view start and end ImageView matrix
                            val startImageMatrix = Matrix(view.imageMatrix)
                            val endImageMatrix = Matrix(view.imageMatrix).apply {
                                // Each scale is target size over current size, post-multiplied
                                // onto the current matrix. For example, a 400x300 view going to a
                                // 200x150 rect gives 0.5 and 0.5. A view with zero width or height
                                // divides by zero, giving an infinite or NaN float scale.
                                val widthScale = (right - left).toFloat() / view.width.toFloat()
                                val heightScale = (bottom - top).toFloat() / view.height.toFloat()
                                postScale(widthScale, heightScale)
                            }

                            // Add animator
                            animators += ObjectAnimator.ofObject(view, ViewAnimations.imageMatrixProperty, ViewAnimations.MatrixEvaluator(), startImageMatrix, endImageMatrix)
                        }

                        // Then add position animator
                        animators += ObjectAnimator.ofPropertyValuesHolder(
                            view,
                            PropertyValuesHolder.ofInt(ViewAnimations.leftProperty, view.left, left),
                            PropertyValuesHolder.ofInt(ViewAnimations.topProperty, view.top, top),
                            PropertyValuesHolder.ofInt(ViewAnimations.rightProperty, view.right, right),
                            PropertyValuesHolder.ofInt(ViewAnimations.bottomProperty, view.bottom, bottom)
                        )

                        // Then move each first child to its parent's origin, sized to the parent's target size
                        var result: View? = view
                        var offsetLeft = left
                        var offsetTop = top
                        var childRight = right
                        var childBottom = bottom
                        // Walks down first children until a non-ViewGroup or an empty group. Only
                        // the first child subtracts the target's left and top; deeper ones see
                        // zero offsets. Example: target (100, 50, 500, 350) sends the first child
                        // to (0, 0, 400, 300). Every deeper first child also gets (0, 0, 400,
                        // 300).
                        while (result is ViewGroup && result.childCount > 0) {
                            val child = result.getChildAt(0)
                            childRight -= offsetLeft
                            childBottom -= offsetTop

                            // Add child view animator
                            animators += ObjectAnimator.ofPropertyValuesHolder(
                                child,
                                PropertyValuesHolder.ofInt(ViewAnimations.leftProperty, child.left, 0),
                                PropertyValuesHolder.ofInt(ViewAnimations.topProperty, child.top, 0),
                                PropertyValuesHolder.ofInt(ViewAnimations.rightProperty, child.right, childRight),
                                PropertyValuesHolder.ofInt(ViewAnimations.bottomProperty, child.bottom, childBottom)
                            )
                            // Zeroing the offsets keeps deeper children from subtracting the
                            // parent's left and top a second time.
                            offsetLeft = 0
                            offsetTop = 0
                            result = child
                        }

                        // Add all animators
                        playTogether(animators)

                        // the listener will take care of re-layout after the animation
                        addListener(SideViewAnimatorListener(target, reverse, contentView))
                    }
                }
                SideViewPresenter.Side.BOTTOM -> {
                    // Only an end value is given, so the animation starts from the current
                    // translationY. It moves to minus half the content height when reversing, or
                    // to 0 otherwise.
                    ObjectAnimator.ofFloat((target as MediaController.PlayerViews).playerView, View.TRANSLATION_Y, if(reverse) -(contentView.height / 2f) else 0f).apply {
                            addListener(TranslationResetListener(this@SideViewTransitionRunnable.target))
                        }
                }
            }?.apply {
                    duration = presenter.transitionDuration
                    // Animator takes a TimeInterpolator directly, so no wrapper is needed here.
                    interpolator = presenter.interpolator
                }

            animator?.start()
            // Assigned even when null, replacing any earlier animator reference on the presenter.
            presenter.showAnimator = animator
        }
    }
}
