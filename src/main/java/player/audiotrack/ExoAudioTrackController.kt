/*
 * Turns ExoPlayer audio track groups into AudioTrack values and changes the player's audio
 * preferences through its track selection parameters.
 */
package player.audiotrack

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import media.tracks.TrackSelector
import media.tracks.Track

// 1: audio track type
internal class ExoAudioTrackController(player: ExoPlayer) : TrackSelector<AudioTrack>(player, 1), MutableAudioTrack {

  override fun setAudioRole(audioRole: AudioRole) {
    // buildUpon copies the current parameters, so only the role preference changes, and assigning
    // them back makes ExoPlayer select tracks again.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setPreferredAudioRoleFlags(when (audioRole) {
      AudioRole.NONE -> 0
      AudioRole.AUDIO_DESCRIPTION -> 2
    }).build()
  }

  override fun onTrackError(errorMessage: String?) {
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setPreferredAudioLanguage(errorMessage)
        .build()
  }

  override fun createTrack(group: Tracks.Group, index: Int): AudioTrack {
    // Only the group's first format is read, so name, language and role come from track 0.
    val format = group.getTrackFormat(0)
    // Role flag test: roleFlags 6 has bit 2 set and gives AUDIO_DESCRIPTION, while roleFlags 1
    // gives NONE; setAudioRole prefers that same bit.
    return DefaultAudioTrack(
      index = index,
      name = format.label,
      language = format.language,
      audioRole = if (format.roleFlags and 2 != 0) AudioRole.AUDIO_DESCRIPTION else AudioRole.NONE

    )
  }
}
