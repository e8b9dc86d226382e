/*
 * Connects a Youbora analytics plugin to an ExoPlayer by wrapping the player in an adapter that
 * carries the given bandwidth meter, keeping a reference to the plugin it registered.
 */
package fr.m6.m6replay.media.player.plugin.youbora

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Plugin

class ExoPlayerYouboraControlPlugin(
    private val player: SimpleExoPlayer,
    private val bandwidthMeter: BandwidthMeter
) : YouboraControlPlugin {

    var plugin: Plugin? = null

    // region YouboraControlPlugin

    override fun registerPlugin(plugin: Plugin) {
        this.plugin = plugin

        // A fresh adapter is built on every registration, so registering again replaces the
        // plugin's previous adapter.
        val exoPlayerAdapter = Exoplayer2Adapter(player)
        exoPlayerAdapter.bandwidthMeter = bandwidthMeter
        plugin.adapter = exoPlayerAdapter
    }

    // endregion

}
