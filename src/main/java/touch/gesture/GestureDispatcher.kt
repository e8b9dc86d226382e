package touch.gesture

import android.view.MotionEvent
import touchinput.DispatchTouchListener
import touchinput.InterceptTouchListener
import touchinput.TouchInterceptor
import ui.TouchEventHandler

class GestureDispatcher(var gestureDetector: TouchInterceptor) : TouchEventHandler {

    var overlayHandler: DispatchTouchListener? = null
    var primaryHandler: InterceptTouchListener? = null

    /**
     * The overlay handler is asked first. If it consumes the event, the gesture detector never
     * sees it. If there is no overlay, the detector always handles the event.
     */
    override fun dispatchTap(event: MotionEvent): Boolean {
        val consumedByOverlay = overlayHandler?.onDispatchTouch(event) ?: false
        return consumedByOverlay || gestureDetector.handleTouch(event)
    }

    /**
     * Drags skip the overlay handler entirely.
     */
    override fun dispatchDrag(event: MotionEvent): Boolean {
        return gestureDetector.handleInterceptTouch(event)
    }
}
