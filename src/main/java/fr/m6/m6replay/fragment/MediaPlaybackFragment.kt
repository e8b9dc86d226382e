/*
 * Base for player screens that ties a fragment to a media player's lifecycle. onPlayerReady locks
 * the activity overlay to the subclass's videoMode and registers this fragment for status,
 * visibility, state and media callbacks. onPlayerReleased removes those registrations, and
 * onResume asks again for the allowed orientation. The callback bodies here are empty, so
 * subclasses override only what they need.
 */
package fr.m6.m6replay.fragment

import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.PlaybackControls
import app.overlay.ActivityOverlayController
import app.overlay.FullscreenOverlay
import app.overlay.OverlayController
import media.player.BaseMediaPlayerFragment
import media.player.MediaPlayerFragment

abstract class MediaPlaybackFragment : BaseMediaPlayerFragment(), MediaPlayer.StatusListener,
    FullscreenOverlay.VisibilityListener, FullscreenOverlay.OverlayReadyListener, PlaybackControls.MutedListener {

    override fun onPlayerReady(mediaPlayer: MediaPlayer) {
        (mediaPlayer as MediaPlayerFragment).run {
            // Force orientation change
            val overlay = presenter.overlay
            if (overlay is ActivityOverlayController) {
                overlay.apply {
                    // The lock is set and releaseOrientationLock called only when the overlay was
                    // not yet locked; allowedOrientations is then set and requested on every ready
                    // call.
                    if (!orientationLocked) {
                        orientationLocked = true
                        releaseOrientationLock()
                    }
                    allowedOrientations = this@MediaPlaybackFragment.videoMode
                    requestAllowedOrientation()
                }
            }

            // Register listeners
            addStatusListener(this@MediaPlaybackFragment)
            presenter.overlay?.let {
                // An unchecked cast: any non-null overlay must be an OverlayController, or this
                // throws.
                val fullscreenOverlay = it as OverlayController
                fullscreenOverlay.addVisibilityListener(this@MediaPlaybackFragment)
                fullscreenOverlay.stateListeners.add(this@MediaPlaybackFragment)
                fullscreenOverlay.addMediaListener(this@MediaPlaybackFragment)
            }
        }
    }

    final override fun onPlayerReleased(service: MediaPlayer) {
        // Reads this fragment's mediaPlayer property and its playbackTracker, not the service
        // parameter.
        mediaPlayer.run {
            // Unregister listeners
            removeStatusListener(this@MediaPlaybackFragment)
            playbackTracker?.let {
                // As in onPlayerReady, any non-null value must be an OverlayController, or this
                // cast throws.
                val fullscreenOverlay = it as OverlayController
                fullscreenOverlay.visibilityListeners.remove(this@MediaPlaybackFragment)
                fullscreenOverlay.stateListeners.remove(this@MediaPlaybackFragment)
                fullscreenOverlay.removeMediaListener(this@MediaPlaybackFragment)
            }


        }
    }

    /**
     * Assigned to the overlay's allowedOrientations when the player is ready.
     */
    abstract val videoMode: Int

    override fun onResume() {
        // After 50 ms the allowed orientation is requested again; the safe casts make this do
        // nothing unless the player is a MediaPlayerFragment whose overlay is an
        // ActivityOverlayController.
        super.onResume()

        // Check the orientation
        requireActivity().window.decorView.postDelayed({ ((mediaPlayer as? MediaPlayerFragment)?.presenter?.overlay as? ActivityOverlayController)?.requestAllowedOrientation() }, 50)
    }

    /**
     * Empty defaults for the listener interfaces registered in onPlayerReady.
     */
    override fun onStatusChanged(status: MediaPlayer.Status) {}
    override fun onOverlayReady() {}
    override fun onVisibilityChanged(visible: Boolean) {}
    override fun onMutedChanged(muted: Boolean) {}
}
