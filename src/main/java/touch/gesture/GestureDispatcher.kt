/*
 * Routes touch events for a view. Taps go first to an optional overlay handler and fall back to
 * the wrapped view's default dispatch when there is no overlay or it does not consume them. Drags
 * go straight to the view's default intercept logic.
 */
package touch.gesture

import android.view.MotionEvent
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener
import fr.m6.tornado.widget.interceptor.OnInterceptTouchEventListener
import fr.m6.tornado.widget.interceptor.TouchIntercepted
import ui.TouchEventHandler

class GestureDispatcher(var gestureDetector: TouchIntercepted) : TouchEventHandler {

    @JvmField var overlayHandler: OnDispatchTouchEventListener? = null
    @JvmField var primaryHandler: OnInterceptTouchEventListener? = null

    override fun dispatchTap(event: MotionEvent): Boolean {
        val consumedByOverlay = overlayHandler?.onDispatchTouchEvent(event) ?: false
        // The || short-circuits, so an event the overlay consumes never reaches
        // superDispatchTouchEvent.
        return consumedByOverlay || gestureDetector.superDispatchTouchEvent(event)
    }

    override fun dispatchDrag(event: MotionEvent): Boolean {
        return gestureDetector.superOnInterceptTouchEvent(event)
    }
}
