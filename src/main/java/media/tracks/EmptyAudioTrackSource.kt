/*
 * Audio track source with no tracks; any audio role it is given is ignored.
 */
package media.tracks

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import player.audiotrack.AudioTrack
import player.audiotrack.MutableAudioTrack

class EmptyAudioTrackSource : BaseTrackSource<AudioTrack>(), MutableAudioTrack {
    override fun setAudioRole(role: AudioRole) = Unit
}
