/*
 * Controls plugin for track sources that accept a track error message.
 */
package media.tracks

import fr.m6.m6replay.media.player.PlayerControls

interface TrackSource<T : Track> : PlayerControls.ControlsPlugin {
    fun onTrackError(message: String?)
}
