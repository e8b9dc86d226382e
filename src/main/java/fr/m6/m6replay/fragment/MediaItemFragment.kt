/*
 * Shows a MediaItem in a playback fragment and holds it until a player exists. The item comes from
 * the newInstance arguments or from playOrDefer and waits in pendingMediaItem. onPlayerReady loads
 * it only into an empty player, then clears both the field and the argument. When the fragment
 * stops being visible, it pops the back stack of the nearest manager, from its own upward, that
 * has entries. onDestroy releases the player.
 */
package fr.m6.m6replay.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.item.MediaItem
import media.player.MediaPlayerFragment

class MediaItemFragment : MediaPlaybackFragment() {
    private var pendingMediaItem: MediaItem? = null

    override val videoMode: Int
        get() = 8

    /**
     * When mediaPlayer is null nothing is loaded, and the item waits in pendingMediaItem until
     * onPlayerReady picks it up.
     */
    fun playOrDefer(mediaItem: MediaItem) {
        mediaPlayer?.load(mediaItem) ?: run {
            pendingMediaItem = mediaItem
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is read only on first creation, so a restored fragment does not queue the
        // item again.
        if (savedInstanceState == null) {
            pendingMediaItem = arguments?.getParcelable(ARG_MEDIA_ITEM)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mediaPlayer?.release()
    }

    // region PlaybackFragment
    override fun onPlayerReady(mediaPlayer: MediaPlayer) {
        super.onPlayerReady(mediaPlayer)

        // The player must be a MediaPlayerFragment or this cast throws. Only an EMPTY player gets
        // the pending item, so media the player already holds is not replaced.
        if ((mediaPlayer as MediaPlayerFragment).presenter.status == MediaPlayer.Status.EMPTY) {
            pendingMediaItem?.let {
                playOrDefer(it)
            }
        }
        // Both are cleared even when nothing was loaded, so a later onPlayerReady cannot play the
        // item again.
        pendingMediaItem = null
        arguments?.remove(ARG_MEDIA_ITEM)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        // If this fragment is not visible anymore, pop the first non-empty back stack up the hierarchy
        if (!isVisibleToUser) {
            // The walk starts with this fragment itself. For example, if its own manager has no
            // entries but its parent's manager has two, the parent's manager is popped.
            generateSequence<Fragment>(this) {
                // All parent fragments
                it.parentFragment
            }
                .map {
                    // Get the fragment manager of each fragment
                    it.parentFragmentManager
                }
                .filter {
                    // Keep the first non-empty backstack
                    it.backStackEntryCount > 0
                }
                .firstOrNull()
                ?.popBackStack()
        }
    }

    // endregion

    // region Factory
    companion object MediaItemFragmentFactory {
        private const val ARG_MEDIA_ITEM = "ARG_MEDIA_ITEM"

        /**
         * A null item is stored as a null argument, so nothing is queued.
         */
        fun newInstance(mediaItem: MediaItem?): MediaItemFragment {
            return MediaItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_MEDIA_ITEM, mediaItem)
                }
            }
        }
    }
    // endregion
}
