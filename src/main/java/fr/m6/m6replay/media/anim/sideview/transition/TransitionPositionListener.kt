package fr.m6.m6replay.media.anim.sideview.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.transition.Transition
import fr.evradex.app.R
import kotlin.math.roundToInt

/**
 * Follows one translation run of createAnimation. A cancelled run leaves its screen position in
 * the R.id.transition_position tag of the view in the hierarchy, so the next transition starts
 * from there; a paused run shows the view at rest until resumed; the end of the transition puts
 * the view back at its resting translation.
 */
class TransitionPositionListener(
    private val movingView: View,
    private val viewInHierarchy: View,
    startX: Int,
    startY: Int,
    private val terminalX: Float,
    private val terminalY: Float
) : AnimatorListenerAdapter(), Transition.TransitionListener {

    // Screen position of the view at zero translation.
    private val startX: Int = startX - movingView.translationX.roundToInt()
    private val startY: Int = startY - movingView.translationY.roundToInt()
    private var transitionPosition: IntArray? = viewInHierarchy.getTag(R.id.transition_position) as IntArray?
    private var pausedX = 0f
    private var pausedY = 0f

    init {
        // The stored position has been read by createAnimation: it is used once.
        if (transitionPosition != null) {
            viewInHierarchy.setTag(R.id.transition_position, null)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        val position = transitionPosition ?: IntArray(2).also { transitionPosition = it }
        position[0] = (startX + movingView.translationX).roundToInt()
        position[1] = (startY + movingView.translationY).roundToInt()
        viewInHierarchy.setTag(R.id.transition_position, position)
    }

    override fun onAnimationPause(animation: Animator) {
        pausedX = movingView.translationX
        pausedY = movingView.translationY
        movingView.translationX = terminalX
        movingView.translationY = terminalY
    }

    override fun onAnimationResume(animation: Animator) {
        movingView.translationX = pausedX
        movingView.translationY = pausedY
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        movingView.translationX = terminalX
        movingView.translationY = terminalY
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
