/*
 * Declares a single-method callback that receives a possibly null media.
 */
package search

import fr.m6.m6replay.model.replay.Media

internal fun interface MediaCallback {
    fun onMediaAction(media: Media?)
}
