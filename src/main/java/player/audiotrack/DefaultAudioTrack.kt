/*
 * Stores one audio track's index, name, language and role as plain data.
 */
package player.audiotrack

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole

data class DefaultAudioTrack(
  override val index: Int,
  val name: String?,
  val language: String?,
  override val audioRole: AudioRole
) : AudioTrack {
  /**
   * The label is the language, not the name, so a null language gives a null label.
   */
  override val label: String?
    get() = language
}
