/*
 * Callbacks through a replay's life, from preparation with service, media unit and a flag, through
 * start, pause, resume, seek and progress, to completion or error.
 */
package app.events

import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit

interface ReplayPlayerCallback {
    fun onReplayProgress(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo, position: Long?)
    fun onReplayCompleted()
    fun onReplayPaused()
    /**
     * Only here may the media unit be null; onReplayFailed requires one.
     */
    fun onReplayError(mediaUnit: MediaUnit?, error: MediaPlayerError)
    fun onReplayFailed(mediaUnit: MediaUnit, error: MediaPlayerError)
    fun onReplayService(service: Service)
    fun onReplaySeek()
    fun onReplayStarted()
    fun onReplayPrepared(service: Service, mediaUnit: MediaUnit, flag: Boolean)
    fun onReplayResumed()
}
