/*
 * Derives countdown state from optional properties, either at construction or through reset. reset
 * makes it active, with threshold set to the before-complete duration, only when properties exist,
 * that duration is positive and at least the minimum, and force is false; otherwise it is inactive
 * with threshold 0.
 */
package countdown

class CountdownController(val properties: CountdownProperties?) {

    val enabled = properties != null

    var displayTime = -1L
        private set

    var active: Boolean = false
        private set

    var threshold: Long = 0
        private set

    init {
        reset(false)
    }

    /**
     * Example: min 5000, before 10000, after 3000 gives active, threshold 10000, displayTime
     * 10000; force or before 4000 gives inactive, threshold 0, displayTime 3000; null properties
     * give displayTime -1.
     */
    fun reset(force: Boolean) {
        val beforeCompleteDuration = properties?.beforeCompleteCountdownDurationInMs ?: 0L
        val initialized = (properties != null
                && beforeCompleteDuration > 0
                && beforeCompleteDuration >= properties.minimumCountdownDurationInMs) && !force

        if (initialized) {
            active = true
            threshold = beforeCompleteDuration
            displayTime = if (enabled) beforeCompleteDuration else -1L
        } else {
            active = false
            threshold = 0L
            displayTime = properties?.afterCompleteCountdownDurationInMs ?: -1L
        }
    }
}
