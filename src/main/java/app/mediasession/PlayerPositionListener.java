package app.mediasession;

import ac.e_2;

import fr.m6.m6replay.media.player.PlayerState;

/**
 * Every position update refreshes the playback state. The position is read from playerState, not
 * from l.
 */
public final class PlayerPositionListener implements PlayerState.PositionListener {

    public final MediaSessionController controller;

    public PlayerPositionListener(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPositionChanged(PlayerState playerState, long l) {
        final MediaSessionController controller = this.controller;
        e_2.e(controller, "this$0");
        e_2.e(playerState, "playerState");
        controller.updatePlaybackState(playerState);
    }
}
