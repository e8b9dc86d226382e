/*
 * Sends confirmed single taps on a large end view to its clicksListener.
 */
package player.controls

import android.view.GestureDetector
import android.view.MotionEvent
import fr.m6.tornado.player.control.LargeEndControlView

internal class LargeEndGestureListener(private val view: LargeEndControlView) : GestureDetector.SimpleOnGestureListener() {
  override fun onDown(event: MotionEvent): Boolean {
    // Returning true claims the down event, which the gesture needs before a single tap can be
    // confirmed.
    return true
  }

  override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
    view.clicksListener?.onSingleTap(view)
    return true
  }
}
