/*
 * Wraps a MediaPlayer in a MediaPlayerAdapter when it is built; attaching a plugin gives that
 * plugin this adapter and keeps the plugin.
 */
package app.player.plugin

import android.media.MediaPlayer
import com.npaw.youbora.lib6.mediaplayer.MediaPlayerAdapter
import com.npaw.youbora.lib6.plugin.Plugin

class MediaPlayerPluginHolder(
    player: MediaPlayer,
) : PluginAttachable {

    var plugin: Plugin? = null
    var controller: MediaPlayerAdapter = MediaPlayerAdapter(player)

    override fun attachPlugin(plugin: Plugin) {
        // The adapter is read at attach time, so assigning a new controller later does not reach a
        // plugin that is already attached.
        plugin.adapter = controller
        this.plugin = plugin
    }
}
