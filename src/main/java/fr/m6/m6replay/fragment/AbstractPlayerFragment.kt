/*
 * Base fragment that hooks itself into a MediaPlayer and its presenter when connected and removes
 * those hooks on disconnect. On connect, a FrameLayoutPresenter gets relaxed orientation and the
 * subclass's allowed configurations before listeners are registered. The listener callbacks are
 * empty defaults for subclasses to override. On resume, the keyboard is hidden after a short
 * delay.
 */
package fr.m6.m6replay.fragment

import fr.m6.m6replay.media.FullScreenable
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.fragment.MediaPlayerBinderFragment
import fr.m6.m6replay.media.presenter.FrameLayoutPresenter
import fr.m6.m6replay.media.presenter.Presenter
import fr.m6.tornado.mobile.hideKeyboard

/**
 * A [MediaPlayerBinderFragment] class that is used to display playable contents.
 */
abstract class AbstractPlayerFragment : MediaPlayerBinderFragment(), MediaPlayer.Listener,
    Presenter.OnVisibilityChangedListener, Presenter.OnRequestResetTransformsListener,
    FullScreenable.OnFullScreenModeChangedListener {
    override fun onMediaPlayerConnected(mediaPlayer: MediaPlayer) {
        val presenter = mediaPlayer.presenter
        if (presenter != null) {
            if (presenter is FrameLayoutPresenter) {
                val frameLayoutPresenter = presenter
                // Only sets the flag and refreshes orientation when it was off, so a later
                // connection does not call updateOrientation again.
                if (!frameLayoutPresenter.mRelaxOrientationWhenVisible) {
                    frameLayoutPresenter.mRelaxOrientationWhenVisible = true
                    frameLayoutPresenter.updateOrientation()
                }
                // Read from the subclass on every connection and applied to the presenter straight
                // away.
                frameLayoutPresenter.mAllowedConfigurations = presenterAllowedConfigurations
                frameLayoutPresenter.updatePresenterConfiguration()
            }
        }
        mediaPlayer.addListener(this)
        mediaPlayer.presenter?.apply {
            addOnVisibilityChangedListener(this@AbstractPlayerFragment)
            addOnRequestResetTransformsListener(this@AbstractPlayerFragment)
            addOnFullScreenModeChangedListener(this@AbstractPlayerFragment)
        }
    }

    /**
     * Removes the same registrations made in onMediaPlayerConnected; with a null presenter only
     * the player listener is removed.
     */
    fun onMediaPlayerDisconnected(service: MediaPlayer) {
        with(service) {
            removeListener(this@AbstractPlayerFragment)
            presenter?.apply {
                removeOnVisibilityChangedListener(this@AbstractPlayerFragment)
                removeOnRequestResetTransformsListener(this@AbstractPlayerFragment)
                removeOnFullScreenModeChangedListener(this@AbstractPlayerFragment)
            }
        }
    }

    override fun onStatusChanged(status: MediaPlayer.Status) {}
    override fun onVisibilityChanged(visible: Boolean) {}
    override fun onFullScreenModeChanged(fullScreenMode: Boolean) {}
    override fun onRequestResetTransforms() {}

    override fun onResume() {
        super.onResume()
        // Hides the keyboard shortly after resuming.
        mBaseFragmentHelper.handler.postDelayed(object : Runnable {
            override fun run() {
                val window = requireActivity().window
                window.decorView.hideKeyboard()
            }
        }, 50)
    }

    /**
     * Value handed to FrameLayoutPresenter.mAllowedConfigurations each time a player connects.
     */
    abstract val presenterAllowedConfigurations: Int
}
