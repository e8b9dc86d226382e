package app.player.plugin

import fr.m6.m6replay.media.player.Player

/**
 * Player plugin told when the overlay pauses and resumes the player, so the player can give up
 * and take back its resources while paused.
 */
interface PausedModePlugin : Player.PluginMarker {
    fun onPlayerPaused()
    fun onPlayerResumed()
}
