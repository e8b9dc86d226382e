package app.mediasession;

import ac.e_2;

import fr.m6.m6replay.media.player.PlayerState;

/**
 * The new status is ignored. Every change refreshes the playback state from the whole player
 * state.
 */
public final class PlayerStatusListener implements PlayerState.StatusListener {

    public final MediaSessionController controller;

    public PlayerStatusListener(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
        final MediaSessionController controller = this.controller;
        e_2.e(controller, "this$0");
        e_2.e(playerState, "playerState");
        e_2.e(status, "<anonymous parameter 1>");
        controller.updatePlaybackState(playerState);
    }
}
