/*
 * Holds the preferred audio language plus subtitle language and role, each nullable.
 */
package fr.m6.m6replay.feature.track.preferred

import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole

interface TrackPreferences {
    var preferredAudioLanguage: String?
    var preferredSubtitlesLanguage: String?
    var preferredSubtitlesRole: SubtitlesRole?
}
