/*
 * Timer contract: start with a duration, then pause, resume, stop and query it.
 */
package countdown

interface Countdown {

    fun start(duration: Long)

    fun stop()

    fun pause()

    fun resume()

    fun getRemaining(): Long

    fun getDuration(): Long
}
