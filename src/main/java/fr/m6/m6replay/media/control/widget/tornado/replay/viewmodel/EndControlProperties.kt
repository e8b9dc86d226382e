/*
 * Decides whether the end screen appears before playback completes or after it, and how long its
 * countdown runs. update picks before-complete mode only when that duration is positive, at least
 * the minimum, and not forced off; otherwise it falls back to after-complete mode with no end
 * frame. The constructor runs update(false) once.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

internal class EndControlProperties(countdownProperties: CountdownProperties?) {

    val countdownProperties: CountdownProperties?
    val hasCountdown: Boolean
    var isBeforeComplete: Boolean = false
        private set
    var endFrameRemainingTime: Long = 0
        private set
    /**
     * Stays -1 when no countdown properties were given.
     */
    var countdownDuration: Long = -1
        private set

    init {
        this.countdownProperties = countdownProperties
        hasCountdown = countdownProperties != null
        update(false)
    }

    fun update(forceAfterComplete: Boolean) {
        countdownProperties?.let {
            // Example: before 5000 with minimum 3000 gives before mode and a 5000 end frame;
            // before 2000 with the same minimum falls back to after mode.
            if (it.beforeCompleteCountdownDuration > 0
                && it.beforeCompleteCountdownDuration >= it.minimumCountdownDuration
                && !forceAfterComplete
            ) {
                endFrameRemainingTime = it.beforeCompleteCountdownDuration
                countdownDuration = if (hasCountdown) {
                    it.beforeCompleteCountdownDuration
                } else {
                    -1
                }
                isBeforeComplete = true
                return
            }
        }
        endFrameRemainingTime = 0
        countdownDuration = if (hasCountdown) {
            countdownProperties!!.afterCompleteCountdownDuration
        } else {
            -1
        }
        isBeforeComplete = false
    }
}
