/*
 * Models an audio track as a Track that also carries an AudioRole.
 */
package player.audiotrack

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import media.tracks.Track

interface AudioTrack : Track {
  val audioRole: AudioRole
}
