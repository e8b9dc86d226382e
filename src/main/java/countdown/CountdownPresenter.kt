/*
 * Drives the countdown view from player progress through a CountdownController. While progress is
 * positive, an active controller waits until progress reaches its threshold and then shows or
 * updates the view. An inactive controller is re-armed by reset(false). A progress of zero or less
 * with the view hidden shows the media and, when enabled, starts the countdown. wasActive records
 * that start so the next positive progress stops the timer first.
 */
package countdown

import fr.m6.m6replay.media.player.PlayerState.Status
import playercontrol.NextVideoControlContent

class CountdownPresenter(
    countdownProperties: CountdownProperties?,
    private val media: NextVideoControlContent,
    private val countdown: Countdown,
    private val view: CountdownView
) {

    private val controller = CountdownController(countdownProperties)

    private var wasActive: Boolean = false

    /**
     * Example with threshold 10000 and minimum 5000: 12000 returns early; 8000 with the view
     * hidden shows it at 8000; 3000 hidden deactivates via reset(true); a later 12000 exceeds
     * 10000 and reset(false) reactivates it.
     */
    fun onPlayerProgress(progress: Long, status: Status) {
        if (progress > 0) {
            // A timer started on the non-positive branch is stopped as soon as progress is
            // positive again.
            if (wasActive) {
                countdown.stop()
                wasActive = false
            }
            if (controller.active) {
                if (progress > controller.threshold) {
                    return
                }
                if (!controller.enabled || status == Status.PAUSED || status == Status.SEEK_END) {
                    if (!view.isVisible()) {
                        view.setMedia(media)
                    }
                } else {
                    if (view.isVisible()) {
                        view.updateProgress(controller.displayTime, progress)
                    } else {
                        val minimumDuration = controller.properties?.minimumCountdownDurationInMs
                        if (minimumDuration != null && progress >= minimumDuration) {
                            view.setMedia(media)
                            view.updateProgress(progress, progress)
                        } else {
                            controller.reset(true)
                        }
                    }
                }
            } else {
                // Re-arms only when no positive before-complete duration is set or progress has
                // moved back above it.
                val value = controller.properties?.beforeCompleteCountdownDurationInMs
                if (value == null
                    || value <= 0
                    || progress > value
                ) {
                    controller.reset(false)
                }
            }
        } else if (!view.isVisible()) {
            view.setMedia(media)
            if (controller.enabled) {
                val time = controller.displayTime

                // Set before start so the next positive progress stops this timer.
                wasActive = true
                countdown.start(time)

                view.updateProgress(time, time)
            }
        }
    }
}
