package fr.m6.m6replay.media.player.plugin.sub

import fr.m6.m6replay.media.player.plugin.track.TrackStatePlugin

/**
 * Plugin which provides subtitles state information.
 */
interface SubtitlesStatePlugin : TrackStatePlugin<SubtitlesTrack>
