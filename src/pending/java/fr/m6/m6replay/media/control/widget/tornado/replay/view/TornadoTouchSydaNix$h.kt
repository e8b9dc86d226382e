/*
 * Moves the player position forward 15000, capped at the duration, so 50000 of 60000 seeks to
 * 60000. The forward is reported first for items with a media unit, and nothing happens without a
 * player.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import tagging.playbackInfo

import replay.ReplayItem

internal class ForwardAction(
    private val control: TornadoTouchSydaNix,
    private val item: ReplayItem
) : () -> Unit {
    override fun invoke() {
        control.player?.also { player ->
            item.mediaUnit?.let { control.taggingPlan.reportForward(it, player.playbackInfo()) }
            player.seekTo(
                (player.currentPosition + 15000).coerceAtMost(
                    player.duration
                )
            )
        }
    }
}
