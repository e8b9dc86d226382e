/*
 * Binds Youbora analytics to an Android MediaPlayer through one adapter made at construction;
 * every registered plugin gets that same adapter, and the last plugin is kept.
 */
package fr.m6.m6replay.media.player.plugin.youbora

import android.media.MediaPlayer

import com.npaw.youbora.lib6.mediaplayer.MediaPlayerAdapter
import com.npaw.youbora.lib6.plugin.Plugin

class VideoViewYouboraControlPlugin(player: MediaPlayer) : YouboraControlPlugin {

    var plugin: Plugin? = null
    var adapter: MediaPlayerAdapter = MediaPlayerAdapter(player)

    // region YouboraControlPlugin

    override fun registerPlugin(plugin: Plugin) {
        plugin.adapter = adapter
        this.plugin = plugin
    }

    // endregion

}
