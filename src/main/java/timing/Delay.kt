/*
 * Closed set of delay choices, immediate, never or timed, where Timed(5) always means five
 * seconds.
 */
package timing

import java.util.concurrent.TimeUnit

sealed class Delay {
    object Immediate : Delay()
    object Never : Delay()
    class Timed(val delay: Long) : Delay() {
        val timeUnit = TimeUnit.SECONDS
    }
}
