/*
 * Track contract that adds the subtitles role exposed to plugin users.
 */
package fr.m6.m6replay.media.player.plugin.sub

import fr.m6.m6replay.media.player.plugin.track.Track

interface SubtitlesTrack : Track{
    val subtitlesRole: SubtitlesRole
}
