/*
 * Callbacks for live player state on a service: start, progress and end of a program, stop, and
 * two error paths that both carry a MediaPlayerError.
 */
package app.events

import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram

interface PlayerCallback {
    fun onPlayerError(service: Service, error: MediaPlayerError)
    fun onPlayerStopped()
    fun onPlayerFailed(service: Service, cause: MediaPlayerError)
    fun onLiveProgress(service: Service, program: TvProgram, trackInfo: PlayerTrackInfo, index: Long?)
    fun onLiveEnded(service: Service)
    fun onLiveStarted(service: Service, program: TvProgram)

}
