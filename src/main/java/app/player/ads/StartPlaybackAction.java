/*
 * Retry action that restarts a playback controller and then resumes its player.
 */
package app.player.ads;

import fr.m6.m6replay.media.player.PlayerControls;

public final class StartPlaybackAction implements kotlin.jvm.functions.Function0 {
    public final BasePlaybackController player;

    public StartPlaybackAction(BasePlaybackController basePlaybackController) {
        this.player = basePlaybackController;
    }

    @Override
    public final Object invoke() {
        BasePlaybackController basePlaybackController = this.player;
        // start runs first; play is called only if the controller then has a player, and otherwise
        // the action ends after start.
        basePlaybackController.start();
        PlayerControls playerControls = basePlaybackController.getPlayer();
        if (playerControls != null) {
            playerControls.play();
        }
        return kotlin.Unit.INSTANCE;
    }
}
