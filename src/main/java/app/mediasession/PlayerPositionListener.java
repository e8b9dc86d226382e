/*
 * Forwards each player position change to the controller's playback-state update. Only the player
 * state is passed on; the position argument is not, so the update works from playerState alone.
 */
package app.mediasession;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.media.player.PlayerState;

public final class PlayerPositionListener implements PlayerState.PositionListener {

    public final MediaSessionController controller;

    public PlayerPositionListener(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPositionChanged(PlayerState playerState, long position) {
        final MediaSessionController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        controller.updatePlaybackState(playerState);
    }
}
