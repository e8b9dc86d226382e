/*
 * Declares the live player's reporting hooks. TaggingPlanModule binds this interface to
 * tagging.TaggingPlanSet, so an injected caller reaches that set. All ten hooks take the same
 * three values, so one call site can pass the current state to any of them.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram

/**
 * Reporting hooks for the live player's controls, each with the service, the program on air and
 * the selected tracks.
 */
interface PlayerLiveTaggingPlan : TaggingPlanMarker {
    /**
     * The service is the only nullable argument, so a hook must handle a missing service; the
     * program and track info are always given.
     */
    fun reportPlayerLiveStartPlayingEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveBackClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveBackToLiveClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveStartOverClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveCastClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveSideViewOpen(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveSideViewClose(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveTracksViewOpen(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveAudioTrackChangedEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
    fun reportPlayerLiveSubtitlesTrackChangedEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo)
}
