/*
 * Links a volume button and slider to the device music stream and hides them again after five
 * seconds without interaction. bindControlView wires the listeners only when the remote config is
 * enabled, and it stores the view that adjustVolume and hideVolumeControls later update. Hardware
 * volume keys reach the stream through handleKeyEvent and adjustVolume. One main-looper Handler is
 * shared with the nested listener classes. Each interaction clears every pending message and posts
 * a new hide, so only the latest five-second timer is kept.
 */
package fr.m6.m6replay.media.control.volume

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.SeekBar
import app.config3.RemoteConfig
import fr.m6.tornado.player.control.PlayingControlView
import player.controls.VolumeControl

class VolumeControlHandler(
    context: Context,
    private val playerConfig: RemoteConfig
) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    var controlView: VolumeControl? = null

    private var handler = Handler(Looper.getMainLooper())

    fun bindControlView(
        volumeControl: VolumeControl,
        onSeekStart: () -> Unit,
        onSeekStop: () -> Unit,
        onVolumeButtonClick: () -> Unit
    ) {
        // With the config disabled nothing is wired and controlView keeps its earlier value, which
        // is null if the view was never bound, so adjustVolume then changes the stream without
        // updating any view.
        if (!playerConfig.isEnabled) {
            return
        }

        volumeControl.setVolumeButtonVisibility(true)
        volumeControl.setVolumeButtonClickListener(VolumeButtonClickListener(volumeControl, onVolumeButtonClick, this))
        // The slider runs from zero to the stream's maximum index, so the progress value in the
        // change listener can be passed to setStreamVolume unchanged.
        volumeControl.setVolumeSliderMaxValue(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        // The slider listeners are held by the concrete player control view
        (volumeControl as PlayingControlView).volumeSlider.setSeekBarListeners(
            { _, progress, _ ->
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            },
            SeekStartCallback(onSeekStart, this),
            SeekStopCallback(onSeekStop, this)
        )
        // Stored only after every listener is set, so adjustVolume never updates a half-wired
        // view.
        this.controlView = volumeControl
    }

    fun handleKeyEvent(keyEvent: KeyEvent, onHandled: () -> Unit): Boolean {
        var consumed = false

        // Only ACTION_DOWN is consumed; the matching ACTION_UP and every other key return false so
        // the caller can pass them on.
        if ((keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
            && keyEvent.action == KeyEvent.ACTION_DOWN
            && playerConfig.isEnabled
        ) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> adjustVolume(AudioManager.ADJUST_RAISE)

                KeyEvent.KEYCODE_VOLUME_DOWN -> adjustVolume(AudioManager.ADJUST_LOWER)
                KeyEvent.KEYCODE_VOLUME_MUTE -> {
                    // Below API 23 the mute key is still consumed and onHandled still runs, but
                    // the volume is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        adjustVolume(AudioManager.ADJUST_MUTE)
                    }
                }
            }
            onHandled()
            consumed = true
        }

        return consumed
    }

    fun adjustVolume(direction: Int) {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            direction,
            0
        )

        controlView?.apply {
            setVolumeButtonSelected(true)
            setVolumeSliderVisibility(true)
            // The volume is read back after the adjustment, so the slider shows the resulting
            // index: with a maximum of 15, a raise from 7 shows 8.
            setVolumeSliderValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        }

        // Clearing before posting keeps a single pending hide, so each key press within five
        // seconds pushes the hide back.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(::hideVolumeControls, 5000)
    }

    private fun hideVolumeControls() {
        controlView?.apply {
            setVolumeButtonSelected(false)
            setVolumeSliderVisibility(false)
        }
    }

    private class VolumeButtonClickListener(
        private val volumeControl: VolumeControl,
        private val onVolumeButtonClick: () -> Unit,
        private val controlHandler: VolumeControlHandler
    ) : () -> Unit {
        override fun invoke() {
            // The new state is taken from the current visibility before onVolumeButtonClick runs,
            // so one click opens the slider and the next click closes it.
            val newVisibility = !volumeControl.isVolumeVisible
            onVolumeButtonClick()
            volumeControl.setVolumeButtonSelected(newVisibility)
            volumeControl.setVolumeSliderVisibility(newVisibility)
            volumeControl.setVolumeSliderValue(controlHandler.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            controlHandler.handler.removeCallbacksAndMessages(null)
            controlHandler.handler.postDelayed(controlHandler::hideVolumeControls, 5000)
        }
    }

    private class SeekStopCallback(
        private val onSeekStop: () -> Unit,
        private val controlHandler: VolumeControlHandler
    ) : (SeekBar) -> Unit {
        override fun invoke(seekBar: SeekBar) {
            onSeekStop()
            controlHandler.handler.removeCallbacksAndMessages(null)
            controlHandler.handler.postDelayed(controlHandler::hideVolumeControls, 5000)
        }
    }

    private class SeekStartCallback(
        private val onSeekStart: () -> Unit,
        private val controlHandler: VolumeControlHandler
    ) : (SeekBar) -> Unit {
        /**
         * The timer is cleared but not reposted, so the slider stays open while it is dragged
         * until SeekStopCallback schedules the hide again.
         */
        override fun invoke(seekBar: SeekBar) {
            onSeekStart()
            controlHandler.handler.removeCallbacksAndMessages(null)
        }
    }
}
