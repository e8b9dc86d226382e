/*
 * Marks a Track as an audio track, adding no members of its own.
 */
package fr.m6.m6replay.media.player.plugin.audio

import fr.m6.m6replay.media.player.plugin.track.Track

interface AudioTrack : Track {
}
