/*
 * Declares how callers get a PlaybackController for a video item and start replay or live
 * playback. Each start call reports through a PlaybackCallback.
 */
package app.playback

import android.content.Context
import advertising.PlaybackCallback
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.ExtraDataInfo
import fr.m6.m6replay.model.replay.MediaUnit

interface PlaybackControllerFactory {
    /**
     * Returns null when no controller is made, so callers must handle that case.
     */
    fun createController(activity: Context, videoItem: VideoItem): PlaybackController?

    fun startReplay(context: Context, mediaUnit: MediaUnit, callback: PlaybackCallback)

    fun startLive(
        context: Context,
        tvProgram: TvProgram,
        dataInfo: ExtraDataInfo,
        tvChannel: Service?,
        callback: PlaybackCallback
    )
}
