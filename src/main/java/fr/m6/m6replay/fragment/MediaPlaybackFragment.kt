package fr.m6.m6replay.fragment

import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MuteHandler
import app.overlay.ActivityOverlayController
import app.overlay.FullscreenOverlay
import app.overlay.OverlayController
import media.player.BaseMediaPlayerFragment
import media.player.MediaPlayerFragment

abstract class MediaPlaybackFragment : BaseMediaPlayerFragment(), MediaPlayer.StatusListener,
    OverlayController.VisibilityListener, OverlayController.OverlayReadyListener, MuteHandler.MutedListener {

    override fun onPlayerReady(mediaPlayer: MediaPlayer) {
        (mediaPlayer as MediaPlayerFragment).run {
            // Force orientation change
            val overlay = presenter.overlay
            if (overlay is ActivityOverlayController) {
                overlay.apply {
                    if (!orientationLocked) {
                        orientationLocked = true
                        releaseOrientationLock()
                    }
                    // The subclass's videoMode decides which orientations the overlay allows.
                    allowedOrientations = this@MediaPlaybackFragment.videoMode
                    requestAllowedOrientation()
                }
            }

            // Register listeners
            addPlayerListener(this@MediaPlaybackFragment)
            presenter.overlay?.let {
                // An unchecked cast: any non-null overlay must be a FullscreenOverlay, or this
                // throws.
                val fullscreenOverlay = it as FullscreenOverlay
                fullscreenOverlay.addVisibilityListener(this@MediaPlaybackFragment)
                fullscreenOverlay.overlayReadyListeners.add(this@MediaPlaybackFragment)
                fullscreenOverlay.addMutedListener(this@MediaPlaybackFragment)
            }
        }
    }

    /**
     * Final so that subclasses cannot skip removing the listeners registered in onPlayerReady.
     */
    final override fun onPlayerReleased(service: MediaPlayer) {
        mediaPlayer.run {
            // Unregister listeners
            removePlayerListener(this@MediaPlaybackFragment)
            playbackTracker?.let {
                // As in onPlayerReady, any non-null value must be a FullscreenOverlay, or this
                // cast throws.
                val fullscreenOverlay = it as FullscreenOverlay
                fullscreenOverlay.visibilityListeners.remove(this@MediaPlaybackFragment)
                fullscreenOverlay.overlayReadyListeners.remove(this@MediaPlaybackFragment)
                fullscreenOverlay.removeMutedListener(this@MediaPlaybackFragment)
            }


        }
    }

    abstract val videoMode: Int

    override fun onResume() {
        super.onResume()

        // Check the orientation
        viewHolder.playerView.postDelayed({ checkOrientation() }, 50)
    }

    override fun onPlayerStatusChanged(status: MediaPlayer.Status) {}
    override fun onOverlayReady() {}
    override fun onVisibilityChanged(visible: Boolean) {}
    override fun onMutedChanged(muted: Boolean) {}
}
