/*
 * Slides views in from, or out to, one edge of the scene root as a visibility transition. Both
 * capture hooks record each view's on-screen position. onAppear and onDisappear measure that
 * position against the scene root's current screen position and turn it into an offscreen
 * translation through computeTranslationX and computeTranslationY. Appearing views move from that
 * offset to their present translation, and disappearing views move the other way.
 */
package app.transition

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import androidx.core.view.ViewCompat

/**
 * slideEdge holds a Gravity constant. Horizontal edges give only an X offset and vertical edges
 * give only a Y offset.
 */
class Slide(val slideEdge: Int) : Visibility() {

	/**
	 * The position is stored under PROP_SCREEN_POSITION so both animation paths can read it back,
	 * where it is cast to IntArray.
	 */
	private fun captureScreenPosition(transitionValues: TransitionValues) {
		val view = transitionValues.view
		val position = IntArray(2)
		view.getLocationOnScreen(position)
		transitionValues.values[PROP_SCREEN_POSITION] = position
	}

	override fun onAppear(
		sceneRoot: ViewGroup,
		view: View,
		startValues: TransitionValues?,
		endValues: TransitionValues?,
	): Animator? {
		// Without end values there is no state to animate into, so no animator is made.
		if (endValues == null) {
			return null
		}
		val sceneRootPosition = IntArray(2)
		sceneRoot.getLocationOnScreen(sceneRootPosition)
		val viewPosition = endValues.values[PROP_SCREEN_POSITION] as IntArray
		val endX: Float = view.getTranslationX()
		val endY: Float = view.getTranslationY()
		// The start point is offscreen and the end point is the view's resting translation.
		val startX = computeTranslationX(sceneRoot, view, viewPosition, sceneRootPosition)
		val startY = computeTranslationY(sceneRoot, view, viewPosition, sceneRootPosition)
		return fr.m6.m6replay.media.createAnimation(
			view,
			endValues, viewPosition[0], viewPosition[1], startX, startY, endX, endY, null, this
		)
	}

	override fun onDisappear(
		sceneRoot: ViewGroup,
		view: View,
		startValues: TransitionValues?,
		endValues: TransitionValues?,
	): Animator? {
		if (startValues == null) {
			return null
		}
		val sceneRootPosition = IntArray(2)
		sceneRoot.getLocationOnScreen(sceneRootPosition)
		val viewPosition = startValues.values[PROP_SCREEN_POSITION] as IntArray
		val startX: Float = view.getTranslationX()
		val startY: Float = view.getTranslationY()
		// This mirrors onAppear, with the offscreen offset as the target instead of the start.
		val endX = computeTranslationX(sceneRoot, view, viewPosition, sceneRootPosition)
		val endY = computeTranslationY(sceneRoot, view, viewPosition, sceneRootPosition)
		return fr.m6.m6replay.media.createAnimation(
			view,
			startValues, viewPosition[0], viewPosition[1], startX, startY, endX, endY, null, this
		)
	}

	@SuppressLint("RtlHardcoded")
	fun computeTranslationX(
		sceneRoot: ViewGroup,
		view: View,
		viewPosition: IntArray,
		sceneRootPosition: IntArray,
	): Float {
		// Only X needs the layout direction, because START and END are horizontal edges.
		val direction = ViewCompat.getLayoutDirection(sceneRoot)
		val isRtl = direction == ViewCompat.LAYOUT_DIRECTION_RTL
		var x = 0.0f
		var edge: Int = this.slideEdge
		// Resolve relative edges against the layout direction
		if (edge == Gravity.START) {
			edge = if (isRtl) Gravity.RIGHT
			else Gravity.LEFT
		} else if (edge == Gravity.END) {
			edge = if (isRtl) Gravity.LEFT
			else Gravity.RIGHT
		}
		when (edge) {
			// Example: view at screen x 150, root at 50, width 100 gives -200.
			Gravity.LEFT -> x =
				-(viewPosition[0] - sceneRootPosition[0] + view.getWidth()).toFloat()

			// This puts the view's left edge at the root's right edge: root width 400, view at 150
			// and root at 50 give 300.
			Gravity.RIGHT ->
				x = (sceneRoot.getWidth() - (viewPosition[0] - sceneRootPosition[0])).toFloat()
		}
		// A vertical or unrecognised edge leaves 0, so there is no horizontal movement.
		return x
	}

	fun computeTranslationY(
		sceneRoot: ViewGroup,
		view: View,
		viewPosition: IntArray,
		sceneRootPosition: IntArray,
	): Float {
		var y = 0.0f
		// START and END are not resolved here, and any edge that is not vertical gives 0.
		val edge: Int = this.slideEdge
		when (edge) {
			// Example: view at screen y 300, root at 100 and height 50 give -250, which puts the
			// view's bottom at the root's top.
			Gravity.TOP -> y = -(viewPosition[1] - sceneRootPosition[1] + view.getHeight()).toFloat()
			Gravity.BOTTOM -> y = (sceneRoot.getHeight()
					- (viewPosition[1] - sceneRootPosition[1])).toFloat()
		}
		return y
	}

	/**
	 * Calling super first keeps the values Visibility captures for its appear and disappear
	 * decision.
	 */
	override fun captureStartValues(transitionValues: TransitionValues) {
		super.captureStartValues(transitionValues)
		captureScreenPosition(transitionValues)
	}

	override fun captureEndValues(transitionValues: TransitionValues) {
		super.captureEndValues(transitionValues)
		captureScreenPosition(transitionValues)
	}

}

private const val PROP_SCREEN_POSITION = "android:slide:screenPosition"
