package player.audiotrack

import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.j_2
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import media.tracks.ExoTrackController
import media.tracks.Track

// 1: audio track type
internal class ExoAudioTrackController(player: j_2) : ExoTrackController(player, 1), MutableAudioTrack {

  /**
   * Maps NONE to 0 and AUDIO_DESCRIPTION to 2, the same bit createTrack tests on the format.
   */
  override fun setAudioRole(audioRole: AudioRole) {
    player.o(player.J().b().g(when (audioRole) {
      AudioRole.NONE -> 0
      AudioRole.AUDIO_DESCRIPTION -> 2
    }).a()
    )
  }

  override fun onTrackError(errorMessage: String?) {
    player.o(player.J().b()
        .e(errorMessage)
        .a())
  }

  override fun e0_2.a_2.createTrack(index: Int): Track {
    // Only the first format of the group is read; later formats never affect name, language or
    // role.
    val format = b(0)
    return DefaultAudioTrack(
      index = index,
      name = format.u,
      language = format.w,
      audioRole = if (format.y and 2 != 0) AudioRole.AUDIO_DESCRIPTION else AudioRole.NONE
    )
  }
}
