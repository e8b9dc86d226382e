package fr.m6.m6replay.feature.track.mediator

import fr.m6.m6replay.media.player.Player
import fr.m6.tornado.player.widget.TrackChooserView

/**
 * Couples a Player with a TrackChooserView. The view and listener setters accept null, while
 * setPlayer requires a player.
 */
interface TrackChooserMediator {

    interface Listener {

    }

    /**
     * Indicates whether the track list is selectable or not.
     */
    fun isTrackListSelectable(): Boolean

    /**
     * Allows to set the player that will be controlled by this mediator.
     */
    fun setPlayer(player: Player<*>)

    /**
     * Allows to set the track chooser view that will be controlled by this mediator.
     */
    fun setTrackChooserView(trackChooserView: TrackChooserView?)

    /**
     * Allows to set a [Listener] for this mediator.
     */
    fun setListener(listener: Listener?)
}
