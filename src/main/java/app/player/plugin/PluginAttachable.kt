package app.player.plugin

import com.npaw.youbora.lib6.plugin.Plugin
import fr.m6.m6replay.media.player.PlayerControls

/**
 * A controls plugin that is given its Plugin after construction, through attachPlugin.
 */
interface PluginAttachable : PlayerControls.ControlsPlugin {
    fun attachPlugin(plugin: Plugin)
}
