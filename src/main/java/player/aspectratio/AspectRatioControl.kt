package player.aspectratio

import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.plugin.aspectratiomode.AspectRatioControlPlugin

/**
 * A player plugin that tells its listeners when the video's aspect ratio mode changes; the track
 * chooser presenter follows it when the player offers one.
 */
interface AspectRatioControl : Player.PluginMarker {

    fun addListener(listener: AspectRatioListener)

    fun removeListener(listener: AspectRatioListener)

    interface AspectRatioListener {
        fun onAspectRatioChanged(mode: AspectRatioControlPlugin.AspectRatioMode?)
    }
}
