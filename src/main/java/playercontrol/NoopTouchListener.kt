package playercontrol

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch and does nothing with it, so the view it is set on cannot be dragged or
 * clicked (a seek bar that must still show progress while seeking is not allowed).
 */
class NoopTouchListener private constructor() : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = true

    companion object {
        @JvmField
        val instance = NoopTouchListener()
    }
}
