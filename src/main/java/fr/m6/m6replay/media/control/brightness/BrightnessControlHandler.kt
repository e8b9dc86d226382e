/*
 * Wires an optional brightness button and slider to the window's screen brightness, saving the
 * chosen level in default shared preferences. bind() does nothing unless kids mode is enabled in
 * the config. The main-thread handler runs a single five-second auto-hide timer, which clicks,
 * slider touches and hide() all share.
 */
package fr.m6.m6replay.media.control.brightness

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.Window
import android.widget.SeekBar
import app.config3.RemoteConfig
import player.controls.BrightnessControl
import fr.m6.tornado.player.control.PlayingControlView
import fr.evradex.app.R
import java.util.concurrent.TimeUnit

class BrightnessControlHandler(
    private val context: Context,
    private val playerConfig: RemoteConfig
) {

    /**
     * Posted tasks run on the main thread because hide() touches views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * This is set only by bind() when kids mode is on. Otherwise it stays null and hide() does
     * nothing.
     */
    private var brightnessView: BrightnessControl? = null

    fun hide() {
        brightnessView?.let {
            if (it.isBrightnessVisible) {
                it.setBrightnessSliderVisibility(false)
                it.setBrightnessButtonSelected(false)
            }
        }
    }

    /**
     * The saved value is a float from 0 to 1, defaulting to 1.0f, while the slider runs from 0 to
     * 100. For example, 0.42 becomes slider value 42, since toInt truncates.
     */
    fun bind(view: BrightnessControl, window: Window?, brightnessSliderStarted: () -> Unit, brightnessSliderStopped: () -> Unit, hideSubmenus: () -> Unit) {
        if (playerConfig.isKidsModeEnabled) {

            brightnessView = view
            view.setBrightnessButtonVisibility(true)
            view.setBrightnessSliderMaxValue(100)

            val brightness = PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat(context.getString(R.string.video_brightness_key), 1.0f)
            // Apply brightness
            window?.let {
                val attributes = it.attributes
                attributes.screenBrightness = brightness
                it.attributes = attributes
            }
            view.setBrightnessSliderValue((brightness * 100).toInt())

            // Visibility is cached before hideSubmenus() runs, so the toggle works from the state
            // at the moment of the click. Removing all callbacks with a null token cancels every
            // pending hide, so only the newest timer can fire.
            view.setBrightnessButtonClickListener {

                // Cache brightness visible
                val brightnessVisible = view.isBrightnessVisible

                // Hide all potentially displayed submenus
                hideSubmenus()

                // Set brightness button selected / deselected
                view.setBrightnessButtonSelected(!brightnessVisible)

                view.setBrightnessSliderVisibility(!brightnessVisible)

                // Reinitialize the 5-second timer and prevent previous timers from executing
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    { hide() },
                    TimeUnit.SECONDS.toMillis(5)
                )
            }
            (view as PlayingControlView).brightnessSlider
                .setSeekBarListeners(
                    { _: SeekBar, value: Int, _: Boolean ->
                        // Apply brightness
                        val brightnessValue = value / 100.0f
                        // Every progress change is applied to the window and saved asynchronously.
                        // For example, 75 becomes 0.75f.
                        window?.let {
                            val attributes = it.attributes
                            attributes.screenBrightness = brightnessValue
                            it.attributes = attributes
                        }
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .edit()
                            .putFloat(
                                context.getString(R.string.video_brightness_key),
                                brightnessValue
                            ).apply()
                    },
                    {
                        // This cancels any pending hide, so the slider stays visible while it is
                        // being dragged.
                        brightnessSliderStarted()
                        // Prevent previous timers from executing
                        handler.removeCallbacksAndMessages(null)
                    },
                    {
                        // Once the drag ends, the five-second auto-hide is restarted.
                        brightnessSliderStopped()
                        // Prevent previous timers from executing
                        handler.removeCallbacksAndMessages(null)
                        // Reinitialize the 5-second timer
                        handler.postDelayed(
                            { hide() },
                            TimeUnit.SECONDS.toMillis(5)
                        )
                    }
                )
        }
    }
}
