/*
 * Runs a small end view's countdown one tick per message, showing the remaining time and
 * scheduling the next tick until under a second is left.
 */
package player.controls

import android.os.Handler
import android.os.Message
import fr.m6.tornado.player.control.SmallEndControlView
import java.util.concurrent.TimeUnit

internal class SmallEndCountdownCallback(private val view: SmallEndControlView) : Handler.Callback {
  override fun handleMessage(message: Message): Boolean {
    val handled = false
    val defaultValue = SmallEndControlView.DEFAULT_VALUE
    // 1: countdown tick carrying the remaining time
    if (message.what == 1) {
      // obj must hold a Long of remaining milliseconds; any other type makes this cast throw.
      val position = message.obj as Long
      view.countdownPosition = position

      view.showCountdownTitle(position, view.titleText)
      // toSeconds truncates: 1500 ms gives 1, so another tick is scheduled, while 999 ms gives 0
      // and the countdown ends.
      if (TimeUnit.MILLISECONDS.toSeconds(position) > 0) {
        view.scheduleCountdown(
          position - SmallEndControlView.ONE_SECOND_MILLIS,
          SmallEndControlView.ONE_SECOND_MILLIS)
      } else {
        val countdownListener = view.countdownListener
        if (countdownListener != null) {
          countdownListener.onCountdownEnd()
        }
      }
      return true
    }
    // Returning false for any other message lets the Handler's own handleMessage take it.
    return handled
  }
}
