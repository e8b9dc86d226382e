package fr.m6.m6replay.component.refresh

import java.util.concurrent.TimeUnit

/**
 * Represents the strategy employed to automatically refresh data.
 */
sealed class AutoRefreshStrategy {
    /**
     * Periodically refreshes the watched data with the given [period].
     */
    class Periodic(val period: Long, val timeUnit: TimeUnit) : AutoRefreshStrategy()

    /**
     * Always refreshes the watched data.
     */
    object Always : AutoRefreshStrategy()

    /**
     * Does not automatically refresh the watched data.
     */
    object Never : AutoRefreshStrategy()
}
