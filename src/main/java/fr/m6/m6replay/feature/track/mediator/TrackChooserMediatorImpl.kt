/*
 * Keeps a track chooser view in step with a player's audio and subtitle tracks, and sends the
 * user's picks back through selectionListener. attachPlayer finds the player's audio and subtitle
 * plugins, or empty sources when they are missing, and registers two listeners that rebuild the
 * chooser's lists and checked entries. setSource wires up a chooser and fills it from the current
 * providers. The two maps link each chooser entry to the player track it came from, so a pick can
 * be turned back into a player track. The remote config flag isSubtitlesEnabled decides which
 * subtitle tracks are listed and how the "off" entry behaves.
 */
package fr.m6.m6replay.feature.track.mediator

import android.content.Context
import app.config3.RemoteConfig
import player.audiotrack.AudioTrack
import player.audiotrack.MutableAudioTrack
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType
import fr.evradex.app.R
import subtitle.SubtitleTrack as PlayerSubtitleTrack
import subtitle.SubtitleTrackSupport
import media.tracks.EmptyAudioTrackSource
import media.tracks.EmptySubtitleTrackSource
import media.tracks.TrackSelection.TrackSelectionListener
import player.ui.TrackChooser
import player.ui.TrackChooser.AudioTrack as ChooserAudioTrack
import player.ui.TrackChooser.SubtitleTrack
import player.ui.TrackChooser.TrackChooserListener
import tracklabel.TrackNameResolver
import app.player4.PlayerHost

class TrackChooserMediatorImpl(
        context: Context,
        val trackMapper: TrackNameResolver,
        val config: RemoteConfig
) : PlayerHost, TrackChooserMediator {

    /**
     * Built once and reused at the head of every subtitle list, and checked whenever no listed
     * track is selected. It is never put in subtitleTrackMap, so picking it forwards null to
     * onEvent.
     */
    val offSubtitleTrack = SubtitleTrack(
            context.getString(R.string.player_tracksOff_text),
            true
    )
    /**
     * Lookups use key equality. If two player tracks give equal chooser entries, they share one
     * key and the later track wins.
     */
    val audioTrackMap = LinkedHashMap<ChooserAudioTrack, AudioTrack>()
    val subtitleTrackMap = LinkedHashMap<SubtitleTrack, PlayerSubtitleTrack>()
    var subtitleTrackProvider: SubtitleTrackSupport? = null
    var audioTrackProvider: MutableAudioTrack? = null
    var selectionListener: PlayerHost.PlayerListener? = null
    var trackSelection: TrackChooser? = null
    private var player: Player<*>? = null

    /**
     * Told of the messages the user should see about tracks.
     */
    var errorListener: TrackChooserMediator.Listener? = null

    override fun isTrackListSelectable(): Boolean = isAvailable

    override fun setPlayer(player: Player<*>?) = attachPlayer(player)

    override fun setTrackChooserView(trackChooserView: TrackChooser?) = setSource(trackChooserView)

    override fun setListener(listener: TrackChooserMediator.Listener?) {
        errorListener = listener
    }

    /**
     * Example: one audio track and one listed subtitle track give sizes 1 and 2, because the off
     * entry heads the subtitle list, so the result is true. With no chooser set, both sizes count
     * as 0 and the result is false.
     */
    override val isAvailable: Boolean
        get() = trackSelection?.audioTracks?.size ?: 0 > 1 || trackSelection?.subtitleTracks?.size ?: 0 > 1

    override fun attachPlayer(player: Player<*>?) {
        // Listeners come off the old providers first, so a replaced player stops pushing changes
        // into the chooser.
        audioTrackProvider?.removeListener(audioTracksListener)
        subtitleTrackProvider?.removeListener(subtitleTracksListener)

        this.player = player
        // The chooser's lists are not touched here. They change only through setSource or the
        // provider listeners.
        if (player == null) {
            subtitleTrackProvider = null
            audioTrackProvider = null
            audioTrackMap.clear()
            subtitleTrackMap.clear()
        } else {
            subtitleTrackProvider = player.findPlugin(SubtitleTrackSupport::class.java)
                    ?: EmptySubtitleTrackSource()
            audioTrackProvider = player.findPlugin(MutableAudioTrack::class.java)
                    ?: EmptyAudioTrackSource()

            audioTrackProvider?.addListener(audioTracksListener)
            subtitleTrackProvider?.addListener(subtitleTracksListener)
        }
    }

    override fun setSource(source: TrackChooser?) {
        // The previous chooser loses its listener, so it no longer forwards picks.
        trackSelection?.listener = null
        if (source != null) {
            source.listener = object : TrackChooserListener {
                override fun onSubtitleTrackSelected(subtitleTrack: SubtitleTrack) {
                    selectionListener?.onEvent(subtitleTrackMap[subtitleTrack])
                }

                override fun onAudioTrackSelected(audioTrack: ChooserAudioTrack) {
                    audioTrackMap[audioTrack]?.let { selectionListener?.onAd(it) }
                }
            }
            // Lists are pushed before the selection because updateSubtitleTrack reads and rewrites
            // the chooser's current subtitle list.
            subtitleTrackProvider?.let {
                updateSubtitleTracks(source, it.trackList)
                updateSubtitleTrack(source, it.getSelectedTrack())
            }
            audioTrackProvider?.let {
                updateAudioTracks(source, it.trackList)
                updateAudioTrack(source, it.getSelectedTrack())
            }
        }
        trackSelection = source
    }

    override fun setListener(listener: PlayerHost.PlayerListener?) {
        selectionListener = listener
    }

    /**
     * Both listeners do nothing until a chooser is set. setSource then reads the providers'
     * current state.
     */
    val audioTracksListener = object : TrackSelectionListener<AudioTrack> {
        override fun onTracksChanged(tracks: List<AudioTrack>) {
            trackSelection?.let { updateAudioTracks(it, tracks) }
        }

        override fun onTrackSelected(track: AudioTrack?) {
            trackSelection?.let { updateAudioTrack(it, track) }
        }
    }

    val subtitleTracksListener = object : TrackSelectionListener<PlayerSubtitleTrack> {
        override fun onTracksChanged(tracks: List<PlayerSubtitleTrack>) {
            trackSelection?.let { updateSubtitleTracks(it, tracks) }
        }

        override fun onTrackSelected(track: PlayerSubtitleTrack?) {
            trackSelection?.let { updateSubtitleTrack(it, track) }
        }
    }

    fun updateAudioTrack(trackSelection: TrackChooser, audioTrack: AudioTrack?) {
        val chooserTrack = audioTrack
                ?.let { trackMapper.getAudioTrackName(it) }
                ?.let { ChooserAudioTrack(it) }
        trackSelection.checkAudioTrack(chooserTrack)
    }

    fun updateSubtitleTrack(trackSelection: TrackChooser, subtitleTrack: PlayerSubtitleTrack?) {
        // With isSubtitlesEnabled on, only a DEFAULT track counts as selected, matching
        // updateSubtitleTracks. A track of any other type falls through to the off entry.
        val selectTrack = subtitleTrack
                ?.takeIf { track ->
                    (!config.isSubtitlesEnabled || track.selectionType == SubtitleSelectionType.DEFAULT)
                }

        val chooserTrack = selectTrack
                ?.let { trackMapper.getSubtitleTrackName(it) }
                ?.let {
                    // The list is copied and reassigned, so the chooser receives a new list
                    // instead of having its entries changed in place. A FORCED track sets the
                    // first entry's isEnabled to false, and any other type sets it to true.
                    if (!config.isSubtitlesEnabled && subtitleTrack != null) {
                        // The first entry (the "off" track) is disabled while a forced track is selected
                        trackSelection
                                .subtitleTracks
                                .map { it.copy() }
                                .also {
                                    it[0].isEnabled = subtitleTrack.selectionType != SubtitleSelectionType.FORCED
                                    trackSelection.subtitleTracks = it
                                }
                    }
                    SubtitleTrack(it, selectTrack!!.selectionType == SubtitleSelectionType.DEFAULT)
                }

        if (!config.isSubtitlesEnabled && subtitleTrack == null) {
            // The first entry (the "off" track) is enabled again once no track is selected
            trackSelection
                    .subtitleTracks
                    .map { it.copy() }
                    .also {
                        it.firstOrNull()?.isEnabled = true
                        trackSelection.subtitleTracks = it
                    }
        }

        // A null track, an unresolved name and a filtered-out track all end with the off entry
        // checked.
        trackSelection.checkSubtitleTrack(chooserTrack ?: offSubtitleTrack)
    }

    fun updateAudioTracks(trackSelection: TrackChooser, tracks: List<AudioTrack>) {
        // Cleared first, so picks cannot map to tracks from an earlier list. A track with a null
        // name is left out of both the list and the map.
        audioTrackMap.clear()
        val chooserTracks = tracks.mapNotNull { track ->
            trackMapper.getAudioTrackName(track)
                    ?.let {
                        ChooserAudioTrack(it)
                                .also { chooserTrack ->
                                    audioTrackMap[chooserTrack] = track
                                }
                    }
        }
        trackSelection.audioTracks = chooserTracks.sortedWith(AudioTrackComparator())
    }

    fun updateSubtitleTracks(trackSelection: TrackChooser, events: List<PlayerSubtitleTrack>) {
        subtitleTrackMap.clear()
        // Example: fr (DEFAULT) and en (FORCED). With isSubtitlesEnabled on, only fr is kept,
        // giving [off, fr]. With it off, both are kept and sorted by label after off.
        val chooserTracks = events
                .filter { !config.isSubtitlesEnabled || it.selectionType == SubtitleSelectionType.DEFAULT }
                .mapNotNull { track ->
                    trackMapper.getSubtitleTrackName(track)
                            ?.let {
                                SubtitleTrack(it, track.selectionType == SubtitleSelectionType.DEFAULT)
                                        .also { chooserTrack ->
                                            subtitleTrackMap[chooserTrack] = track
                                        }
                            }
                }

        // Off is prepended after sorting, so it stays at index 0, where updateSubtitleTrack
        // expects it.
        trackSelection.subtitleTracks = listOf(offSubtitleTrack)
                .plus(chooserTracks.sortedWith(SubtitleTrackComparator()))
    }

    /**
     * compareValues orders labels naturally, and a null label sorts first.
     */
    class AudioTrackComparator : Comparator<ChooserAudioTrack> {
        override fun compare(o1: ChooserAudioTrack, o2: ChooserAudioTrack): Int {
            return compareValues(o1.label, o2.label)
        }
    }

    class SubtitleTrackComparator : Comparator<SubtitleTrack> {
        override fun compare(lhs: SubtitleTrack, rhs: SubtitleTrack): Int {
            return compareValues(lhs.label, rhs.label)
        }
    }
}
