/*
 * Wraps one child inside a ViewPager2 and settles which of them scrolls. On each intercepted touch
 * it finds the nearest ViewPager2 ancestor. It acts only if the child can scroll along that
 * pager's orientation in either direction. On down it blocks parent interception. On move, once
 * past the touch slop, it lets parents intercept for perpendicular gestures, or for parallel
 * gestures the child cannot follow. It never intercepts by itself; it acts only through
 * requestDisallowInterceptTouchEvent.
 */
package fr.m6.m6replay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    /**
     * Set in the constructor from the system touch slop, in pixels; moves are compared against it
     * after scaling.
     */
    private var touchSlop = 0
    /**
     * Recorded on ACTION_DOWN; each move is measured from this point.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Walks up from the parent on every access. It returns null if no ancestor is a ViewPager2, or
     * if the chain reaches a parent that is not a View.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent as? View
            while (v != null && v !is ViewPager2) {
                v = if (v.parent is View) v.parent as View else null
            }
            return v as? ViewPager2?
        }

    fun canScrollOrientation(
        orient: Int,
        deltaScroll: Float
    ): Boolean {
        // Finger movement and scroll direction have opposite signs. Example: deltaScroll 12f gives
        // sign 1, so direction -1 asks whether the child can scroll back toward its start.
        val direction = (-deltaScroll.sign).toInt()
        return when (orient) {
            // Without a child, nothing can scroll; an orientation other than the two pager values
            // throws.
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only the first child is consulted; further children are ignored.
     */
    private fun getChild(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // With no ViewPager2 ancestor, every event falls straight through to the default handling.
        parentViewPager?.let { parentViewPager ->
            val parentViewPagerOrientation: Int = parentViewPager.orientation

            // Only handle the touch if the child can scroll in the parent's orientation
            if (canScrollOrientation(
                    parentViewPagerOrientation,
                    -1f
                ) || canScrollOrientation(
                    parentViewPagerOrientation,
                    1f
                )
            ) {
                // Handle ViewPager2 touch events
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = e.x
                        initialY = e.y
                        // Blocking the pager at once stops it from taking the gesture before its
                        // direction is known.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - initialX
                        val dy = e.y - initialY
                        val isHorizontal: Boolean
                        isHorizontal = parentViewPagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL

                        // Movement along the pager's axis counts half. Example, horizontal pager
                        // with dx 40 and dy 25: scaledDx is 20 and scaledDy is 25, so the gesture
                        // counts as perpendicular.
                        val scaledDx = dx * if (isHorizontal) .5f else 1f
                        val scaledDy = dy * if (isHorizontal) 1f else .5f
                        // Below the slop nothing changes. Example, slop 16 and a horizontal dx of
                        // 30: scaledDx is 15, so the decision waits for more movement.
                        if (scaledDx.absoluteValue > touchSlop || scaledDy.absoluteValue > touchSlop) {
                            // For a horizontal pager, a gesture is perpendicular when the vertical
                            // part dominates, and the reverse for a vertical pager.
                            if (isHorizontal == (scaledDy.absoluteValue > scaledDx.absoluteValue)) {
                                // Gesture is perpendicular, allow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // Gesture is parallel, query child if movement in that direction is possible
                                val delta = if (isHorizontal) dx else dy
                                // The raw delta, not the scaled one, supplies the sign that picks
                                // the scroll direction.
                                if (canScrollOrientation(
                                        parentViewPagerOrientation,
                                        delta
                                    )
                                ) {
                                    // Child can scroll, disallow all parents to intercept
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // Child cannot scroll, allow all parents to intercept
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The result is the FrameLayout default, so this view itself does not claim the gesture
        // here.
        return super.onInterceptTouchEvent(e)
    }
}
