/*
 * Keeps a per-type track list and selected index in sync with ExoPlayer and maps user choices back
 * onto the track selector. A player listener rebuilds both on every track change, and observable
 * properties notify listeners only on real changes. Selecting writes a selection override for the
 * matching renderer, and enabling toggles that renderer, then posts the subclass hooks.
 */
package fr.m6.m6replay.media.player.plugin.track

import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.Util
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

/**
 * Base class for [TrackControlPlugin] and [TrackStatePlugin] implementations for the ExoPlayer implementation.
 */
abstract class ExoPlayerTrackPlugin<T : Track> (val player: SimpleExoPlayer,
                                                val trackSelector: DefaultTrackSelector,
                                                val trackType: Int,
                                                enabled : Boolean) :
        TrackControlPlugin<T>, TrackStatePlugin<T>{
    /**
     * Handler() binds to the constructing thread's looper; posting defers the hooks until
     * construction ends, so subclass fields such as a view are set when they run.
     */
    private val handler: Handler = Handler()

    /**
     * Copy-on-write lets a listener remove itself during a callback without disturbing iteration.
     */
    private var listeners: CopyOnWriteArrayList<TrackStatePlugin.Listener<in T>> = CopyOnWriteArrayList()

    open fun onDisabled(){}
    open fun onEnabled(){}

    /**
     * Parameters are applied before the hook is posted, so onEnabled or onDisabled see the new
     * renderer state.
     */
    fun makeEnabled(enabled: Boolean){
        if (enabled){
            trackSelector.buildUponParameters().also { builder ->
                findTrackTypeRendererIndex(player).also {
                    builder.setRendererDisabled(it, false)
                }
            }.also { trackSelector.setParameters(it) }

            handler.post {
                onEnabled()
            }
        } else {
            trackSelector.buildUponParameters().also { builder ->
                findTrackTypeRendererIndex(player).also {
                    builder.setRendererDisabled(it, true)
                }
            }.also { trackSelector.setParameters(it) }

            handler.post {
                onDisabled()
            }
        }
    }

    abstract fun toTrack(trackGroup: TrackGroup, index: Int): T

    /**
     * Find the [ExoPlayer] [Renderer] index which supports the [Track] type of the plugin.
     */
    fun findTrackTypeRendererIndex(player: Player): Int {
        player as SimpleExoPlayer

        // Returns the first renderer whose type equals trackType, or -1 when none matches.
        for (index in 0 until player.rendererCount) {
            if (player.getRendererType(index) == trackType) {
                return index
            }
        }

        return -1
    }

    private val eventListener: Player.EventListener = object : Player.EventListener {
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            val rendererIndex = findTrackTypeRendererIndex(player)

            // With no renderer for this type, the list empties and the selection clears.
            if (rendererIndex < 0) {
                trackList = emptyList()
                selectedTrackIndex = -1
                return
            }

            val trackGroupArray = trackSelector.currentMappedTrackInfo?.getRendererTrackGroups(rendererIndex)
            val trackSelection = trackSelections.get(rendererIndex)
            val selectedTrackGroup = trackSelection?.trackGroup


            // Empty groups are skipped; each added track gets its group's index in the renderer's
            // array.
            trackList = ArrayList<T>().apply {
                if (trackGroupArray == null) {
                    return@apply
                }

                for (index in 0 until trackGroupArray.length) {
                    val trackGroup = trackGroupArray[index]

                    if (trackGroup.length > 0) {
                        add(toTrack(trackGroup, index))
                    }
                }
            }

            // Set after trackList so onTrackSelected resolves the index against the new list.
            selectedTrackIndex = if (selectedTrackGroup != null && trackGroupArray != null)
                trackGroupArray.indexOf(selectedTrackGroup)
            else
                -1
        }
    }

    /**
     * Written only by the player callback; it notifies on changes such as 0 to 1, not when a
     * rebuild keeps 0.
     */
    var selectedTrackIndex : Int  by Delegates.observable(-1){
        _, old, new ->
        if (old != new) {
            listeners.forEach {
                it.onTrackSelected(selectedTrack)
            }
        }
    }
        private set

    /**
     * The list of [Track] available to the user to choose from.
     */
    final override var trackList: List<T> by Delegates.observable(emptyList<T>(), {
        // List equality compares elements, so an identical rebuilt list notifies no one.
        _, old, new ->
        if (old != new){
            listeners.forEach {
                it.onTrackListChanged(new)
            }
        }
    })
        private set

    private var enabled: Boolean = enabled

    /**
     * Must follow the listener and delegate declarations, because initializers run in declaration
     * order.
     */
    init {
        player.addListener(eventListener)

        makeEnabled(this.enabled)
    }


    final override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        makeEnabled(enabled)
    }

    /**
     * Duplicates are ignored; a new listener immediately receives the current list and selection.
     */
    override fun addListener(listener: TrackStatePlugin.Listener<in T>) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            listener.onTrackListChanged(trackList)
            listener.onTrackSelected(selectedTrack)
        }
    }

    override fun removeListener(listener: TrackStatePlugin.Listener<in T>) {
        listeners.remove(listener)
    }

    /**
     * The [Track] selected by the user to be played.
     */
    override var selectedTrack: T?
        get() = if (selectedTrackIndex >= 0 && selectedTrackIndex < trackList.size) trackList[selectedTrackIndex] else null
        set(value) {
            // Lookup uses equals, so values absent from the list, including null, are ignored.
            val index = trackList.indexOf(value)

            if (index < 0 || index >= trackList.size) {
                return
            }
            // The index is not updated here; it changes only when the player reports tracks after
            // the parameters apply.
            if (index != selectedTrackIndex) {
                val rendererIndex = findTrackTypeRendererIndex(player)
                val trackGroupArray = trackSelector.currentMappedTrackInfo?.getRendererTrackGroups(rendererIndex)
                val trackGroup = trackGroupArray?.get(index)

                if (trackGroup != null) {
                    trackSelector.buildUponParameters().apply {
                        // Selects every track in the group, e.g. indices 0, 1 and 2 for three
                        // tracks.
                        val selectionOverride = DefaultTrackSelector.SelectionOverride(index,
                                (0..trackGroup.length - 1).toList().toIntArray())
                        val rendererOverrides = selectionOverrides.get(rendererIndex) ?: HashMap<TrackGroupArray, DefaultTrackSelector.SelectionOverride>().also {
                            selectionOverrides.put(rendererIndex, it)
                        }

                        // Skips the write when an equal override for this group array is already
                        // stored.
                        if (!rendererOverrides.containsKey(trackGroupArray) || !Util.areEqual(rendererOverrides.get(trackGroupArray), selectionOverride)) {
                            rendererOverrides.put(trackGroupArray, selectionOverride)
                        }
                    }.also {
                        trackSelector.setParameters(it)
                    }
                }
            }
        }

}
