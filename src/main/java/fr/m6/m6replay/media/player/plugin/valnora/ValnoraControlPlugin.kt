package fr.m6.m6replay.media.player.plugin.valnora

import com.npaw.youbora.lib6.plugin.Plugin

import fr.m6.m6replay.media.player.PlayerControl

/**
 * Attaches a player-specific Valnora adapter to the given plugin.
 */
interface ValnoraControlPlugin : PlayerControl.PlayerControlPlugin {

    fun registerPlugin(plugin: Plugin)

}
