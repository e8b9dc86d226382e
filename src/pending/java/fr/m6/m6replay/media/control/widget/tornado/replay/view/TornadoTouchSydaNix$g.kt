/*
 * Moves the player position back 15000 and clamps at 0, so 10000 seeks to 0. The rewind is
 * reported first for items with a media unit, and nothing happens without a player.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import tagging.playbackInfo

import replay.ReplayItem

internal class RewindAction(
    private val control: TornadoTouchSydaNix,
    private val item: ReplayItem
) : () -> Unit {
    override fun invoke() {
        control.player?.also { player ->
            item.mediaUnit?.let { control.taggingPlan.reportRewind(it, player.playbackInfo()) }
            player.seekTo(
                (player.currentPosition - 15000).coerceAtLeast(
                    0
                )
            )
        }
    }
}
