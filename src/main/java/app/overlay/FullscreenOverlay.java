/*
 * Declares the playback-controls overlay contract and its callbacks for visibility changes,
 * readiness and on-screen bounds.
 */
package app.overlay;

import fr.m6.m6replay.media.PlaybackControls;

public interface FullscreenOverlay extends PlaybackControls {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OverlayReadyListener {
        void onOverlayReady();
    }

    public interface BoundsChangeListener {
        void onBoundsChanged(int x, int y, int width, int height);
    }
}
