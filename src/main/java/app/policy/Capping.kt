package app.policy

import java.time.Duration

/**
 * Used to determine whether display of ads based on a specific condition should be stopped or not.
 */
interface Capping {

    /**
     * Tells whether the freeze period ends before current time plus the given duration.
     */
    fun isFrozenFor(duration: Duration): Boolean

    /**
     * Tells whether the freeze period has ended.
     */
    fun isFrozen(): Boolean

    /**
     * Starts a new freeze period.
     */
    fun recordFreeze()
}
