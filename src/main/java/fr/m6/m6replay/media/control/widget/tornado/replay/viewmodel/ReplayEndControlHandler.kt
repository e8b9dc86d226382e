/*
 * Drives the end screen from the remaining playback time of the current replay. While time
 * remains, an end frame of properties.endFrameRemainingTime opens the end screen early and its
 * countdown follows the playback time; if that window is too short, the mode falls back to
 * after-complete. When playback ends with the screen hidden, the screen is shown and, with a
 * countdown, countdownState starts on properties.countdownDuration. Each showEndScreen call gets
 * its data from prepareNextContent.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import fr.m6.m6replay.media.control.widget.tornado.replay.model.NextContent
import fr.m6.m6replay.model.replay.MediaContent

internal class ReplayEndControlHandler(
        val currentReplayContent: MediaContent,
        val nextReplayContent: MediaContent?,
        private val nextContentIsPrimary: Boolean,
        countdownProperties: CountdownProperties?,
        val countdownState: CountdownState,
        val endScreenViewDelegate: EndScreenViewDelegate,
        private val resourceManager: SydaNixResourceManager) {

    /**
     * Set only while the post-completion timer in countdownState runs; any later positive
     * remaining time, as after a seek back, stops it.
     */
    var isCountdownActive: Boolean = false
    val properties = EndControlProperties(countdownProperties)

    fun onRemainingTimeChanged(remainingTime: Long) {
        if (remainingTime > 0) {
            if (isCountdownActive) {
                countdownState.stop()
                isCountdownActive = false
            }

            if (properties.isBeforeComplete) {
                // the current position is in the 'end frame' part
                if (remainingTime <= properties.endFrameRemainingTime) {
                    if (properties.hasCountdown) {
                        if (endScreenViewDelegate.isVisible) {
                            // update the remaining time for the end control
                            endScreenViewDelegate.updateCountdown(properties.countdownDuration, remainingTime)
                        } else {
                            val countdownProperties = properties.countdownProperties
                            // Example: with minimum 3000 and end frame 5000, first reaching 4000
                            // unseen shows the screen, but if first seen at 2000 the mode switches
                            // to after-complete instead.
                            if (countdownProperties != null && remainingTime >= countdownProperties.minimumCountdownDuration) {
                                // show the endControl with the given remaining time (counting backwards)
                                endScreenViewDelegate.showEndScreen(prepareNextContent())
                                // The total equals the remaining time at first display, so the
                                // countdown starts full and drains with playback.
                                endScreenViewDelegate.updateCountdown(remainingTime, remainingTime)
                            } else {
                                // not enough time to display the end control frame
                                properties.update(forceAfterComplete = true)
                            }
                        }
                    } else {
                        // no countdown: show the end control as soon as the end frame is reached
                        endScreenViewDelegate.showEndScreen(prepareNextContent())
                    }
                }
            } else {
                val countdownProperties = properties.countdownProperties
                // recompute the mode unless the remaining time is within the before complete countdown
                if (countdownProperties == null
                        || countdownProperties.beforeCompleteCountdownDuration <= 0
                        || remainingTime > countdownProperties.beforeCompleteCountdownDuration) {
                    // After a seek back out of the before-complete window, this recomputes the
                    // mode, undoing an earlier forced after-complete when the properties allow
                    // before mode.
                    properties.update(forceAfterComplete = false)
                }
            }

        } else if (!endScreenViewDelegate.isVisible) {
            // show the end control
            endScreenViewDelegate.showEndScreen(prepareNextContent())
            if (properties.hasCountdown) {
                // start the timer
                val initialTime = properties.countdownDuration
                isCountdownActive = true
                countdownState.start(initialTime)
                endScreenViewDelegate.updateCountdown(initialTime, initialTime)
            }
        }

    }

    fun prepareNextContent(): NextContent {
        // The caption depends only on nextContentIsPrimary; every next-content field is null when
        // there is no next replay, while currentImageKey always comes from the current replay.
        val caption = if (nextContentIsPrimary) resourceManager.endControlPrimaryContentCaption else resourceManager.endControlSecondaryContentCaption
        // Prefers the next content's mainImageKey, then its programMainImageKey, else null.
        val imageKey = nextReplayContent?.mainImageKey ?: nextReplayContent?.programMainImageKey
        return NextContent(
                caption = caption,
                title = nextReplayContent?.programTitle,
                extraTitle = nextReplayContent?.title,
                details = nextReplayContent?.description,
                imageKey = imageKey,
                currentImageKey = currentReplayContent.programMainImageKey)
    }
}
