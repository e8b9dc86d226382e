package fr.m6.tornado.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that does not intercept a touch event once its gesture detector has recognized
 * a scroll or fling whose dominant axis matches the check made on the layout manager.
 */
class SingleScrollDirectionRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    private val gestureDetector = GestureDetector(context, ScrollDirectionListener())

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A touch landing during settling triggers r0() before super sees the event.
        if (e.action == MotionEvent.ACTION_DOWN && scrollState == SCROLL_STATE_SETTLING) {
            r0()
        }
        // Note that we're doing two things `onInterceptTouchEvent` by interpreting the events
        // with the gestureDetector and then replying to the original event with the super implementation
        // iff the gestureDetector does not swallow the touch gesture
        val originalResult = super.onInterceptTouchEvent(e)
        // Runs after super so RecyclerView processes every event, even ones the detector claims.
        val gestureDetected = gestureDetector.onTouchEvent(e)
        if (gestureDetected) {
            r0()
        }
        // Intercepts only when RecyclerView wants to and the detector did not report a
        // matching-axis gesture.
        return originalResult && !gestureDetected
    }

    private inner class ScrollDirectionListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return layoutManager?.let {
                // A strictly larger velocity on the axis chosen by q() matches; equal components
                // or no layout manager do not.
                if (it.q()) Math.abs(velocityX) > Math.abs(velocityY) else Math.abs(velocityY) > Math.abs(velocityX)
            } ?: false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return layoutManager?.let {
                // Same strict axis test on scroll distances.
                if (it.q()) Math.abs(distanceX) > Math.abs(distanceY) else Math.abs(distanceY) > Math.abs(distanceX)
            } ?: false
        }
    }
}
