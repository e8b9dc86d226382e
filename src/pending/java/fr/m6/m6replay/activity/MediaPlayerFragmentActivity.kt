/*
 * Hosts a MediaPlayerFragment under the tag "player", reusing the one the fragment manager
 * restored after recreation. It registers this activity with the player's presenter for visibility
 * and full-screen changes, and connects binder listeners once the player exists. Key down and key
 * up events go to the player before any fragment sees them. Content visibility is recomputed so
 * content is hidden only while the player is both visible and full screen.
 */
package fr.m6.m6replay.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.BackStackRecord

import fr.m6.m6replay.fragment.AbstractPlayerFragment
import fr.m6.m6replay.media.FullScreenable
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.fragment.MediaPlayerFragment
import fr.m6.m6replay.media.presenter.FrameLayoutPresenter
import fr.m6.m6replay.media.presenter.Presenter
import fr.m6.m6replay.media.service.MediaPlayerBinderClient
import fr.m6.m6replay.media.service.MediaPlayerBinderListener

import java.util.concurrent.CopyOnWriteArrayList

open class MediaPlayerFragmentActivity : BaseInitializedActivity(), MediaPlayerBinderClient, Presenter.OnVisibilityChangedListener, FullScreenable.OnFullScreenModeChangedListener {

    /**
     * Null until onCreateInitialized runs.
     */
    @JvmField
    var mMediaPlayer: MediaPlayerFragment? = null
    /**
     * Copy-on-write iteration works on a snapshot, so listeners may add or remove themselves while
     * being notified.
     */
    @JvmField
    val mMediaPlayerBinderListeners = CopyOnWriteArrayList<MediaPlayerBinderListener>()

    /**
     * Duplicates are ignored. A listener added after the player is set is notified at once, even
     * before the fragment reports isCreated.
     */
    override fun addListener(listener: MediaPlayerBinderListener) {
        if (!mMediaPlayerBinderListeners.contains(listener)) {
            mMediaPlayerBinderListeners.add(listener)

            // Send notification if already connected
            val mediaPlayer = this.mMediaPlayer
            if (mediaPlayer != null) {
                listener.onMediaPlayerConnected(mediaPlayer)
            }
        }
    }

    /**
     * Stays null until the fragment reports it is created, even though mMediaPlayer is already
     * set.
     */
    override val mediaPlayer: MediaPlayer?
        get() = if (mMediaPlayer?.isCreated == true) mMediaPlayer else null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mMediaPlayer?.onConfigurationChanged(newConfig)
    }

    override fun onCreateInitialized(savedInstanceState: Bundle?) {
        window.apply {
            // The window pixel format is set to translucent before the player fragment is
            // attached.
            val position = android.graphics.PixelFormat.TRANSLUCENT
            setFormat(position)
        }

        val tag = "player"
        val mediaPlayer = (supportFragmentManager.findFragmentByTag(tag) as MediaPlayerFragment?)
                ?: MediaPlayerFragment().apply {
                    arguments = Bundle().apply {
                        // The player gets the content frame id and a flag asking it to handle key
                        // events.
                        putInt("ARG_FRAME_LAYOUT_ID", android.R.id.content)
                        putBoolean("ARG_HANDLE_KEY_EVENTS", true)
                    }
                }.also {
                    // Container id 0 adds the fragment with no container view.
                    BackStackRecord(supportFragmentManager).run {
                        // 1 is the "add" operation
                        doAddOp(0, it, tag, 1)
                        commit()
                    }
                    // The commit runs immediately, so the fragment is added before its player and
                    // presenter are read below.
                    supportFragmentManager.executePendingTransactions()
                }

        mMediaPlayer = mediaPlayer

        (mediaPlayer.mMediaPlayer.mPresenter as? FrameLayoutPresenter)?.apply {
            mOnVisibilityChangedListeners.add(this@MediaPlayerFragmentActivity)
            mOnFullScreenModeChangedListeners.add(this@MediaPlayerFragmentActivity)
        }

        // The contains check skips listeners removed from the live list after the snapshot was
        // taken.
        mMediaPlayerBinderListeners.forEach { listener ->
            if (mMediaPlayerBinderListeners.contains(listener)) {
                listener.onMediaPlayerConnected(mediaPlayer)
            }
        }
    }

    override fun onFullScreenModeChanged(isFullScreen: Boolean) {
        val isVisible = mMediaPlayer?.mMediaPlayer?.mPresenter?.isVisible == true
        // Full screen and visible gives false, so content is hidden. Any other combination shows
        // the content.
        updateContentVisibility(!(isFullScreen && isVisible))
    }

    /**
     * Only key down and key up go to the player. Long press and multiple events follow the default
     * chain.
     */
    override fun onInterceptKeyDown(keyCode: Int, event: KeyEvent) = mMediaPlayer?.mMediaPlayer?.dispatchKeyEvent(keyCode, event) == true
    override fun onInterceptKeyUp(keyCode: Int, event: KeyEvent) = mMediaPlayer?.mMediaPlayer?.dispatchKeyEvent(keyCode, event) == true

    open fun updateContentVisibility(visible: Boolean) {}

    override fun onVisibilityChanged(visible: Boolean) {
        // Same rule as full-screen changes: visible true while full screen gives false. Not full
        // screen, or hidden, gives true.
        updateContentVisibility(mMediaPlayer?.isFullScreen != true || !visible)
    }

    override fun removeListener(listener: MediaPlayerBinderListener) {
        // A disconnect is sent only when the listener was registered and a player has been set.
        if (mMediaPlayerBinderListeners.remove(listener)) {
            mMediaPlayer?.let { player ->
                (listener as AbstractPlayerFragment).onMediaPlayerDisconnected(player)
            }
        }
    }
}
