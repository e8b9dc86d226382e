package app.player.plugin

import fr.m6.m6replay.media.player.PlayerControls

/**
 * A controls plugin that is given its ye.b_2 after construction, through attachPlugin.
 */
interface PluginAttachable : PlayerControls.ControlsPlugin {
    fun attachPlugin(plugin: ye.b_2)
}
