/*
 * Holds audio and subtitle track names with selected indexes; the selected-track getters give null
 * when an index is out of range, such as -1.
 */
package fr.m6.m6replay.analytics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerTrackInfo(
    val audioTracks: List<String>,
    val audioTrackIndex: Int,
    val subtitleTracks: List<String>,
    val subtitleTrackIndex: Int
) {
    val selectedAudioTrack: String? get() = audioTracks.getOrNull(audioTrackIndex)
    val selectedSubtitleTrack: String? get() = subtitleTracks.getOrNull(subtitleTrackIndex)
}
