package transport.events

import android.view.MotionEvent
import android.view.View
import app.player.view.BaseTrackChooserPresenter
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener

/**
 * Keeps the track chooser and the controls on screen while the chooser is touched: a touch down
 * cancels both hide timers, a release restarts the controls' timer and hides the chooser 5 s
 * later. The event is never consumed, so the chooser still gets it.
 */
class TouchDispatchListener(
    private val presenter: BaseTrackChooserPresenter,
    private val touchedView: View,
    private val hiddenView: View
) : OnDispatchTouchEventListener {
    override fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                presenter.cancelHide()
                presenter.autoHideController.cancelHide(touchedView)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                presenter.scheduleHide()
                presenter.autoHideController.scheduleHide(hiddenView, 5000)
            }
        }
        return false
    }
}
