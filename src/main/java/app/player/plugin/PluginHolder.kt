package app.player.plugin

import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Plugin

class PluginHolder : PluginAttachable {
    var plugin: Plugin? = null
    /**
     * The tracker of the current player, given to the plugin; null until a player is built.
     */
    var tracker: Exoplayer2Adapter? = null

    override fun attachPlugin(plugin: Plugin) {
        this.plugin = plugin
    }
}
