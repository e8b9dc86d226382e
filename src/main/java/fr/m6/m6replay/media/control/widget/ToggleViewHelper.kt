/*
 * Shows or hides a view as GONE, auto-hiding it five seconds after showing via delayed Handler
 * messages with what 1 and the view as obj. Showing notifies onViewOpening, hiding notifies
 * onViewClosed, and hiding or rescheduling cancels that view's pending hide.
 */
package fr.m6.m6replay.media.control.widget

import android.os.Handler
import android.os.Message
import android.view.View

class ToggleViewHelper {
    var listener: OnToggleListener? = null
    /**
     * This constructor binds to the creating thread's Looper, so build the helper on a Looper
     * thread, such as the main thread.
     */
    val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                1 -> {
                    (msg.obj as? View)?.let { view -> hideView(view) }
                    return true
                }
            }
            return false
        }
    })

    fun cancelScheduleHideView(view: View) {
        handler.removeMessages(1, view)
    }

    fun hideView(view: View) {
        // Views that are not VISIBLE, including INVISIBLE ones, are left as is and the listener is
        // not called.
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            // The listener mirrors the view's visibility (the caption button follows the track
            // chooser).
            listener?.onViewClosed(view)
            cancelScheduleHideView(view)
        }
    }

    fun scheduleHideView(view: View, timeout: Int) {
        // Removing first keeps at most one pending hide per view, so rescheduling restarts the
        // countdown.
        cancelScheduleHideView(view)
        val msg = handler.obtainMessage(1, view)
        handler.sendMessageDelayed(msg, timeout.toLong())
    }

    fun toggleViewVisibility(view: View) {
        when (view.visibility) {
            View.VISIBLE -> hideView(view)
            else -> {
                view.visibility = View.VISIBLE
                listener?.onViewOpening(view)
                scheduleHideView(view, 5000)
            }
        }
    }

    interface OnToggleListener {
        fun onViewOpening(view: View)

        fun onViewClosed(view: View)
    }
}
