/*
 * Hosts the media player in a full-window fragment fed by a MediaItem from the intent, and
 * finishes as soon as it stops being visible. createIntent builds the launching intent; the first
 * creation adds the player fragment under a fixed tag, and later intents hand their item to that
 * same fragment. When the user leaves on Android O or later while the player's queue is active, it
 * enters picture-in-picture.
 */
package fr.m6.m6replay.media

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.base.PlayerActivity2
import fr.m6.m6replay.fragment.MediaItemFragment
import fr.m6.m6replay.media.item.MediaItem
import media.player.MediaPlayerFragment

class PlayerActivity : PlayerActivity2() {
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Leaving the screen ends the activity outright instead of keeping it stopped in the
        // background.
        if (!visible) {
            finish()
        }
    }

    override fun onRedirect(savedInstanceState: Bundle?) {
        super.onRedirect(savedInstanceState)

        // Create a player fragment
        if (savedInstanceState == null) {
            // Reached only on first creation: on recreation the fragment manager restores the
            // existing fragment, and adding another would stack a duplicate.
            val mediaItem = intent.getParcelableExtra<MediaItem>(EXTRA_MEDIA_ITEM)
            if (mediaItem != null) {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val fragment =
                    MediaItemFragment.newInstance(mediaItem)
                transaction.add(android.R.id.content, fragment, TAG_PLAYER_FRAGMENT)
                transaction.show(fragment)
                transaction.commit()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val mediaItem = intent.getParcelableExtra<MediaItem>(EXTRA_MEDIA_ITEM)
        if (mediaItem != null) {
            // Requires the fragment added by onRedirect to exist under the tag, because the cast
            // is not nullable.
            val playerFragment = supportFragmentManager
                .findFragmentByTag(TAG_PLAYER_FRAGMENT) as MediaItemFragment
            playerFragment.playOrDefer(mediaItem)
        }
    }

    override fun onUserLeaveHint() {
        val mediaPlayer: MediaPlayer? = getPlayer()
        // PictureInPictureParams needs Android O (API 26) or later.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Picture-in-picture starts only when the queue reports itself active; a missing queue
            // or item provider counts as inactive.
            val queue = (mediaPlayer as MediaPlayerFragment)
                .presenter.queue
            val isActive: Boolean = queue?.itemProvider?.isQueueActive() ?: false
            if (isActive) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            }
        }
    }

    companion object {
        const val TAG_PLAYER_FRAGMENT: String = "TAG_PLAYER_FRAGMENT"

        const val EXTRA_MEDIA_ITEM: String = "MEDIA_ITEM"

        fun createIntent(context: Context, mediaItem: MediaItem?): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            // A null item is stored as a null extra, so onRedirect then adds no fragment.
            intent.putExtra(EXTRA_MEDIA_ITEM, mediaItem)
            return intent
        }
    }
}
