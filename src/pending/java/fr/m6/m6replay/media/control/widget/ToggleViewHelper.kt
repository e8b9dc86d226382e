package fr.m6.m6replay.media.control.widget

import android.os.Handler
import android.os.Message
import android.view.View

import fr.m6.m6replay.widget.SimpleVideoControl
import fr.m6.m6replay.widget.`SimpleVideoControl$3`

class ToggleViewHelper {
    var listener: OnToggleListener? = null
    /**
     * Message 1 carries the view to hide as its obj, and removals match on that view, so each view
     * keeps its own pending hide.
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
        // A view that is not visible is left alone, and its pending hide is kept.
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            val listener = this.listener
            if (listener != null) {
                // The caption button mirrors the track chooser's visibility
                val control: SimpleVideoControl = (listener as `SimpleVideoControl$3`).`this$0`
                if (view === control.mTrackChooserView) {
                    control.mCloseCaptionsButton.isSelected = false
                }
            }
            // The view is already gone, so any queued hide is dropped.
            cancelScheduleHideView(view)
        }
    }

    fun scheduleHideView(view: View, timeout: Int) {
        // Cancelling first keeps one pending hide per view and restarts the countdown.
        cancelScheduleHideView(view)
        val msg = handler.obtainMessage(1, view)
        handler.sendMessageDelayed(msg, timeout.toLong())
    }

    fun toggleViewVisibility(view: View) {
        when (view.visibility) {
            View.VISIBLE -> hideView(view)
            else -> {
                view.visibility = View.VISIBLE
                val listener = this.listener
                if (listener != null) {
                    val control: SimpleVideoControl = (listener as `SimpleVideoControl$3`).`this$0`
                    if (view === control.mTrackChooserView) {
                        control.mCloseCaptionsButton.isSelected = true
                    }
                }
                // A shown view hides itself after 5000 ms.
                scheduleHideView(view, 5000)
            }
        }
    }

    interface OnToggleListener
}
