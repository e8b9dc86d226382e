/*
 * Adds control of the preferred audio role to a source of AudioTrack values.
 */
package player.audiotrack

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import media.tracks.TrackSource

interface MutableAudioTrack : AudioTrackSource, TrackSource<AudioTrack> {
  fun setAudioRole(audioRole: AudioRole)
}
