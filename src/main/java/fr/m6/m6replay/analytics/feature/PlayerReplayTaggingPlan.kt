/*
 * Declares the replay player's reporting hooks, which TaggingPlanModule binds to
 * tagging.TaggingPlanSet. The player-control hooks and the end-screen display hook take the media
 * unit and the selected tracks. The end-screen clicks take no track info.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit

/**
 * Reporting hooks for the replay player's controls and its end screen, each with the media unit
 * being played.
 */
interface PlayerReplayTaggingPlan : TaggingPlanMarker {
    /**
     * Fourteen hooks, from here through the end-screen display, share the same two arguments, so a
     * caller can report them from the same player state.
     */
    fun reportPlayerReplayStartPlayingEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayPlayClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayPauseClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayBackClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayBackwardClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayForwardClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayBackwardSeekEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayForwardSeekEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayCastClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplaySkipIntroClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayTracksViewOpen(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplayAudioTrackChangedEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    fun reportPlayerEndScreenDisplayEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo)
    /**
     * The end-screen back and replay clicks carry only the media unit, with no track info.
     */
    fun reportPlayerEndScreenBackClick(mediaUnit: MediaUnit)
    fun reportPlayerEndScreenReplayClick(mediaUnit: MediaUnit)
    /**
     * The next-video hooks also take the Media of the next video: one hook for a user click and
     * one for an automatic start.
     */
    fun reportPlayerEndScreenNextVideoClick(mediaUnit: MediaUnit, media: Media)
    fun reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit: MediaUnit, media: Media)
}
