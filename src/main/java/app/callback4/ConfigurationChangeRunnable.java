package app.callback4;

import android.content.res.Configuration;

import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.player.view2.PlayerView;
import fr.m6.m6replay.media.MediaController;

/**
 * Applies a configuration change to the player overlay and its control, posted by the player
 * fragment so it runs after onConfigurationChanged has returned. kind 2 is a configuration
 * change, the only one posted.
 */
public final class ConfigurationChangeRunnable implements Runnable {
    public final MediaController controller;
    public final FullscreenOverlay overlay;
    public final Configuration configuration;
    public final int kind;

    public ConfigurationChangeRunnable(MediaController controller, FullscreenOverlay overlay, Configuration configuration, int kind) {
        this.controller = controller;
        this.overlay = overlay;
        this.configuration = configuration;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (overlay instanceof ActivityOverlayController) {
            ActivityOverlayController activityOverlay = (ActivityOverlayController) overlay;
            activityOverlay.orientationConfig.setTo(configuration);
            // On a rotation the overlay moves to an allowed orientation and full-screen state.
            if (activityOverlay.previousConfig.orientation != configuration.orientation) {
                activityOverlay.requestAllowedOrientation();
            }
            activityOverlay.previousConfig.setTo(configuration);
        }
        PlayerView control = controller.getCurrentControl();
        if (control != null) {
            control.onConfigurationChanged(configuration);
        }
    }
}
