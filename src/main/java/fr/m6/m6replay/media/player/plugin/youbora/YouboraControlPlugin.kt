/*
 * A player-control plugin that is handed a Youbora Plugin through registerPlugin.
 */
package fr.m6.m6replay.media.player.plugin.youbora

import com.npaw.youbora.lib6.plugin.Plugin

import fr.m6.m6replay.media.player.PlayerControl

interface YouboraControlPlugin : PlayerControl.PlayerControlPlugin {

    fun registerPlugin(plugin: Plugin)

}
