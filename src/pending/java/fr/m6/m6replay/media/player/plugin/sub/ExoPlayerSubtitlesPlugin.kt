/*
 * Drives ExoPlayer text tracks for the subtitles plugin. The base class builds the list and
 * handles selection and enabling, while this class maps each text group to a track, writes
 * language and role preferences into the selector parameters, and attaches or detaches the
 * subtitle view. It starts disabled, so the view stays detached and hidden until setEnabled(true).
 */
package fr.m6.m6replay.media.player.plugin.sub

import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SubtitleView
import fr.m6.m6replay.media.player.plugin.track.ExoPlayerTrackPlugin

/**
 * [SubtitlesPlugin] implementation for the ExoPlayer implementation.
 */
class ExoPlayerSubtitlesPlugin (player: SimpleExoPlayer,
                                val subtitleView: SubtitleView,
                                trackSelector: DefaultTrackSelector) :
        ExoPlayerTrackPlugin<SubtitlesTrack>(
                player,
                trackSelector,
                C.TRACK_TYPE_TEXT,
                false
        ), SubtitlesPlugin{
    /**
     * Rebuilds and applies the selector parameters at once; NONE sets the flags to 0, so no role
     * is preferred, while CAPTION prefers caption-flagged text tracks.
     */
    override fun setPreferredSubtitlesRole(value: SubtitlesRole) {
        trackSelector.buildUponParameters()
                .apply {
                    preferredTextRoleFlags = when (value) {
                        SubtitlesRole.NONE    -> 0
                        SubtitlesRole.CAPTION -> C.ROLE_FLAG_CAPTION
                    }
                }
                .also {
                    trackSelector.setParameters(it.build())
                }
    }

    /**
     * Backed directly by the selector parameters, with no local copy.
     */
    override var preferredLanguage: String?
        get() {
            return trackSelector.parameters.preferredTextLanguage
        }

        set(value) {
            trackSelector.buildUponParameters()
                    .apply {
                        preferredTextLanguage = value
                    }
                    .also {
                        trackSelector.setParameters(it.build())
                    }
        }

    /**
     * Reads only the group's first format: its id becomes the name, and the role is CAPTION
     * whenever the caption bit is set, even alongside other role flags.
     */
    override fun toTrack(trackGroup: TrackGroup, index: Int) = trackGroup.getFormat(0).let {
        DefaultSubtitlesTrack(index,it.id, it.language,
                (if (it.roleFlags and C.ROLE_FLAG_CAPTION != 0) SubtitlesRole.CAPTION else SubtitlesRole.NONE))
    }

    override fun onEnabled() {
        player.addTextOutput(subtitleView)
        subtitleView.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE hides the view but keeps its layout space.
     */
    override fun onDisabled() {
        player.removeTextOutput(subtitleView)
        subtitleView.visibility = View.INVISIBLE
    }
}
