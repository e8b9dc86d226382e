package app.player.plugin

import android.media.MediaPlayer

class MediaPlayerPluginHolder(
    player: MediaPlayer,
) : PluginAttachable {

    var plugin: ye.b_2? = null
    var controller: te.c_2 = te.c_2(player)

    override fun attachPlugin(plugin: ye.b_2) {
        // The controller is handed over first, so the stored plugin already holds it.
        plugin.S0(controller)
        this.plugin = plugin
    }
}
