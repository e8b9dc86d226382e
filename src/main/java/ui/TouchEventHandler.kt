package ui

import android.view.MotionEvent

/**
 * Takes over a view's touch handling: dispatchTap stands for dispatchTouchEvent and dispatchDrag
 * for onInterceptTouchEvent. Each returns what the view's method returns.
 */
interface TouchEventHandler {
    fun dispatchTap(event: MotionEvent): Boolean

    fun dispatchDrag(event: MotionEvent): Boolean
}
