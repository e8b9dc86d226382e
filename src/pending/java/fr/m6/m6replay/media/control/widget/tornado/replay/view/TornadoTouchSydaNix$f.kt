/*
 * Seeks the player to a fixed position. It first reports the seek with the current playback info
 * when the item has a media unit.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import tagging.playbackInfo

import replay.ReplayItem

internal class SeekToPositionAction(
    private val item: ReplayItem,
    private val control: TornadoTouchSydaNix,
    private val position: Long
) : () -> Unit {
    override fun invoke() {
        item.mediaUnit?.let { control.taggingPlan.reportSeek(it, control.player.playbackInfo()) }
        control.player?.seekTo(position)
    }
}
