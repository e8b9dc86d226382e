/*
 * Declares what player components and controls may ask of the screen hosting them. They can read
 * its views, Toothpick scope, context, handler and activity. They can prepare, fetch and show a
 * player for a component class, switch loading and splash backgrounds on or off, and show or hide
 * controls. Full-screen and navigation-target abilities come from the inherited interfaces.
 */
package fr.m6.m6replay.media

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.control.Control
import fr.m6.m6replay.media.control.PlayerControl
import fr.m6.m6replay.media.control.QueueItemControl
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.Service
import navigation.NavigationTarget
import toothpick.Scope

interface MediaPlayerController : FullScreenable, NavigationTarget {
    /**
     * Retrieved player views
     */
    val mediaPlayerViews: MediaPlayerViews?

    /**
     * The scope of the current player
     */
    val scope: Scope

    /**
     * The applicative context
     */
    val context: Context

    /**
     * The handler
     */
    val handler: Handler

    /**
     * The current player
     */
    val currentPlayer: Player<*>?

    /**
     * The used activity
     */
    val activity: Activity?

    /**
     * The view used as a background to display a loading indicator or a splash.
     */
    val backgroundViewGroup: RelativeLayout?

    val splash: ImageView?

    fun preparePlayer(playerClass: Class<out PlayerComponent<*>>)

    /**
     * The result is nullable, and the generic binds the returned player's resource type to the one
     * its component class declares.
     */
    fun <ResourceType : Resource> getPlayer(playerClass: Class<out PlayerComponent<ResourceType>>): Player<ResourceType>?

    fun hideLoading()

    fun showLoading(service: Service)

    fun showSplash()

    /**
     * Title and subtitle are both nullable, so either may be left out.
     */
    fun showSplash(title: String?, subtitle: String?)

    /**
     * The three showControl overloads widen what the caller must supply. The first takes any
     * Control alone, the second a QueueItemControl with its queue item, and the third a
     * PlayerControl with both queue item and player. In each case onControl receives the control
     * typed as the requested class.
     */
    fun <ControlType : Control> showControl(controlClass: Class<ControlType>, onControl: (ControlType) -> Unit)

    fun <ControlType : QueueItemControl> showControl(controlClass: Class<ControlType>,
                                                     queueItem: QueueItem,
                                                     onControl: (ControlType) -> Unit)

    /**
     * Player<out Resource> accepts a player of any resource type here.
     */
    fun <ControlType : PlayerControl> showControl(controlClass: Class<ControlType>,
                                                  queueItem: QueueItem,
                                                  player: Player<out Resource>,
                                                  onControl: (ControlType) -> Unit)

    fun hideControl()

    fun showPlayer(playerClass: Class<out PlayerComponent<*>>)
}
