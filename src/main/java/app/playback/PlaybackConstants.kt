/*
 * Holds a closed duration range from three to ten seconds.
 */
package app.playback

import java.time.Duration

object PlaybackConstants {
    val durationRange = Duration.ofMillis(3000L)..Duration.ofMillis(10000L)
}
