/*
 * Exposes ExoPlayer's audio tracks through the generic track plugin. It passes the audio track
 * type to ExoPlayerTrackPlugin and adds a language preference and track conversion.
 */
package fr.m6.m6replay.media.player.plugin.audio

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import fr.m6.m6replay.media.player.plugin.track.ExoPlayerTrackPlugin
import fr.m6.m6replay.media.player.plugin.track.Track

class ExoPlayerAudioTracksPlugin(
    player: SimpleExoPlayer,
    trackSelector: DefaultTrackSelector
) : ExoPlayerTrackPlugin<AudioTrack>(
    player,
    trackSelector,
    C.TRACK_TYPE_AUDIO,
    true
), AudioTracksPlugin {
    override fun setPreferredLanguage(preferredAudioLanguage: String?) {
        // Copies the selector's current parameters, changes only the preferred audio language and
        // sets the result back.
        trackSelector.buildUponParameters().apply {
            setPreferredAudioLanguage(preferredAudioLanguage)
        }.build().run {
            trackSelector.setParameters(this)
        }
    }

    override fun toTrack(trackGroup: TrackGroup, index: Int): AudioTrack {
        // Only the group's first format supplies the id and the language; the format id fills the
        // name field of DefaultAudioTrack.
        return with(trackGroup.getFormat(0)) {
            DefaultAudioTrack(index, id, language)
        }
    }
}
