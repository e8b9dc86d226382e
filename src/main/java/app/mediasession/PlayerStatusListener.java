/*
 * Forwards each player status change to the controller's playback-state update. Only the player
 * state reaches the controller, and the new status is not passed on.
 */
package app.mediasession;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.media.player.PlayerState;

public final class PlayerStatusListener implements PlayerState.StatusListener {

    public final MediaSessionController controller;

    public PlayerStatusListener(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
        final MediaSessionController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        // A null status still throws here, even though the value is not used afterwards.
        Intrinsics.checkNotNullParameter(status, "<anonymous parameter 1>");
        controller.updatePlaybackState(playerState);
    }
}
