// Stand-in for the Youbora (NPAW) lib6 MediaPlayer adapter: the concrete form of the media player
// adapter base that stands in the tree (AbstractAdapterMediaPlayer), listening to the player's
// prepare, completion and error callbacks.
package com.npaw.youbora.lib6.mediaplayer

import android.media.MediaPlayer

class MediaPlayerAdapter(player: MediaPlayer) : AbstractAdapterMediaPlayer<MediaPlayer>(player) {
    init {
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)
    }
}
