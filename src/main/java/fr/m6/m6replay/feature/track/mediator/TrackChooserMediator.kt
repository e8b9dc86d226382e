package fr.m6.m6replay.feature.track.mediator

import fr.m6.m6replay.media.player.Player
import player.ui.TrackChooser

/**
 * Couples a Player with a TrackChooser view. Every setter accepts null, which undoes the binding.
 */
interface TrackChooserMediator {

    interface Listener {
        fun onErrorMessage(messageResId: Int)
    }

    /**
     * Indicates whether the track list is selectable or not.
     */
    fun isTrackListSelectable(): Boolean

    /**
     * Allows to set the player that will be controlled by this mediator.
     */
    fun setPlayer(player: Player<*>?)

    /**
     * Allows to set the track chooser view that will be controlled by this mediator.
     */
    fun setTrackChooserView(trackChooserView: TrackChooser?)

    /**
     * Allows to set a [Listener] for this mediator.
     */
    fun setListener(listener: Listener?)
}
