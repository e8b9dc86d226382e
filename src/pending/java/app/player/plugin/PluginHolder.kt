package app.player.plugin

import app.player.tracking.PlaybackTracker
import com.npaw.youbora.lib6.plugin.Plugin

class PluginHolder : PluginAttachable {
    var plugin: Plugin? = null
    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: PlaybackTracker

    override fun attachPlugin(plugin: Plugin) {
        this.plugin = plugin
    }
}
