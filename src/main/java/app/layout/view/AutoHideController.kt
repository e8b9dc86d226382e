/*
 * Shows and hides views and reports each visibility change to the listener. A timed hide is posted
 * to a Handler whose AutoHideCallback calls back into hide. Each pending hide is keyed by its
 * view, so one view's timer never cancels another's.
 */
package app.layout.view

import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import kotlin.time.Duration.Companion.seconds

class AutoHideController {

    private val handler = Handler(AutoHideCallback(this))
    var listener: AutoHideListener? = null

    fun cancelHide(view: View) {
        handler.removeMessages(MSG_HIDE, view)
    }

    /**
     * Drops every pending hide, whatever its view.
     */
    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
    }

    fun hide(view: View) {
        if (view.isVisible) {
            view.isVisible = false
            listener?.onHidden(view)
            // Drops a still-pending timed hide, so it cannot fire after a manual hide.
            cancelHide(view)
        }
    }

    fun scheduleHide(view: View, delayMillis: Int) {
        // Keeps at most one pending hide per view, so rescheduling restarts the delay.
        cancelHide(view)

        val msg = handler.obtainMessage(MSG_HIDE, view)
        handler.sendMessageDelayed(msg, delayMillis.toLong())
    }

    fun toggle(view: View) {
        if (view.isVisible) {
            hide(view)
        } else {
            view.isVisible = true
            listener?.onShown(view)
            scheduleHide(view, 5.seconds.inWholeMilliseconds.toInt())
        }
    }

    interface AutoHideListener {
        fun onShown(view: View)
        fun onHidden(view: View)
    }

    companion object {
        private const val MSG_HIDE = 0x01
    }
}
