/*
 * Clears a PlayingControlView's texts, icon and buttons while the user drags its seek bar, and
 * reports the start, moves and end of the seek to the view's seekListener. During the drag the
 * buttons are INVISIBLE, so they keep their layout space. Afterwards each one comes back as
 * VISIBLE or GONE according to the view's own shown flags. onStartTrackingTouch must run before
 * onStopTrackingTouch for the saved play/pause visibility to be restored.
 */
package player.controls

import android.view.View
import android.widget.SeekBar
import fr.m6.tornado.player.control.PlayingControlView

class PlayingSeekBarListener(private val playingView: PlayingControlView) : SeekBar.OnSeekBarChangeListener {
  // The play/pause button's visibility before the drag: a live's config may hide it.
  private var playPauseVisibility = View.VISIBLE

  override fun onStartTrackingTouch(seekBar: SeekBar) {
    playingView.seekListener?.onSeekChange(playingView.seekBarProgress)

    // skipActive stays true for the whole drag and is cleared in onStopTrackingTouch.
    playingView.skipActive = true

    playingView.titleText.run {
      visibility = View.INVISIBLE
    }
    playingView.subtitleText.run {
      visibility = View.INVISIBLE
    }
    playingView.icon4View.run {
      visibility = View.INVISIBLE
    }
    playPauseVisibility = playingView.playPauseButton.visibility
    playingView.playPauseButton.visibility = View.INVISIBLE
    playingView.button0.visibility = View.INVISIBLE
    playingView.button1.visibility = View.INVISIBLE
    playingView.button2.visibility = View.INVISIBLE
    playingView.button3.visibility = View.INVISIBLE
    playingView.rightSideButton.visibility = View.INVISIBLE
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    playingView.seekListener?.onSeekEnd(playingView.seekBarProgress)

    playingView.skipActive = false

    playingView.titleText.run {
      visibility = View.VISIBLE
    }
    playingView.subtitleText.run {
      visibility = View.VISIBLE
    }
    playingView.icon4View.run {
      visibility = View.VISIBLE
    }
    // If a stop arrives without a start, the initial VISIBLE is restored.
    playingView.playPauseButton.visibility = playPauseVisibility
    playingView.button0.visibility = if (playingView.isButton0Shown)
      View.VISIBLE else View.GONE
    playingView.button1.visibility = if (playingView.isButton1Shown)
      View.VISIBLE else View.GONE
    playingView.button2.visibility = if (playingView.isButton2Shown)
      View.VISIBLE else View.GONE
    playingView.button3.visibility = if (playingView.isButton3Shown)
      View.VISIBLE else View.GONE
    // The right-side button needs both an image and its visible flag; a null drawable keeps it
    // GONE.
    playingView.rightSideButton.visibility = if (playingView.rightSideButton.drawable != null && playingView.rightSideButtonVisible)
      View.VISIBLE else View.GONE
  }

  /**
   * Progress set from code is ignored; a user move reports the view's seekBarProgress, not the
   * progress argument.
   */
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    if (fromUser) {
      playingView.seekListener?.onSeekChange(playingView.seekBarProgress)
    }
  }
}
