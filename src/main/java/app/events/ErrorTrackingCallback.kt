/*
 * Reports media player errors for an item on a screen, plus their dismissal and retry, where the
 * bag may be null; showing an error takes only a type string. The nested helper is static and
 * accepts a null result.
 */
package app.events

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.media.player.MediaPlayerError

interface ErrorTrackingCallback {
    fun onErrorOccurred(screenName: String, itemId: String, result: MediaPlayerError)

    fun onErrorReported(screenName: String, itemId: String, result: MediaPlayerError)

    fun onErrorDismissed(screenName: String, itemId: String, bag: Bag?)

    fun onErrorRetried(screenName: String, itemId: String, bag: Bag?)

    fun onErrorShown(screenName: String, type: String)

    object ErrorTrackingHelper {
        @JvmStatic
        fun trackMediaOutcome(entityType: String, entityId: String, result: MediaPlayerError?) {

        }
    }
}
