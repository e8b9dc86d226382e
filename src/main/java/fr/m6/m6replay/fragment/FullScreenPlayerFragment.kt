/*
 * Plays a media item full screen, holding it in pendingMediaItem until a media player is
 * connected. The item is read from the arguments only on first creation. On connection it is
 * played only if the player is EMPTY, and the argument is then removed so a recreated fragment
 * does not replay it. When the fragment is hidden, it pops the back stack of the nearest fragment
 * manager up the parent chain that has entries.
 */
package fr.m6.m6replay.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.item.MediaItem

class FullScreenPlayerFragment : AbstractPlayerFragment() {

    private var pendingMediaItem: MediaItem? = null

    override val presenterAllowedConfigurations
        get() = 8

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState == null) {
            pendingMediaItem = arguments?.getParcelable("ARG_MEDIA_ITEM")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.reset()
    }

    override fun onMediaPlayerConnected(mediaPlayer: MediaPlayer) {
        super.onMediaPlayerConnected(mediaPlayer)
        if (mediaPlayer.status == MediaPlayer.Status.EMPTY) {
            pendingMediaItem?.let { playMediaItem(it) }
        }
        // Cleared even when the player was not EMPTY, so a player that already holds media keeps
        // it and a later reconnect plays nothing.
        pendingMediaItem = null
        arguments?.remove("ARG_MEDIA_ITEM")
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // Go back to previous fragment
            generateSequence<Fragment>(this) { it.parentFragment }
                .map { it.requireFragmentManager() }
                .filter { it.backStackEntryCount > 0 }
                .firstOrNull()
                ?.popBackStack()
        }
    }

    /**
     * With no player connected yet, the item waits here and is played by onMediaPlayerConnected.
     */
    fun playMediaItem(mediaItem: MediaItem) {
        mediaPlayer?.run {
            play(mediaItem)
        } ?: run {
            pendingMediaItem = mediaItem
        }
    }
}
