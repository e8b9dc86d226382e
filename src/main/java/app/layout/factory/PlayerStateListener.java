/*
 * Lifecycle contract for components bound to a PlayerState: attach, detach, reset and pause.
 */
package app.layout.factory;

import fr.m6.m6replay.media.player.PlayerState;

public interface PlayerStateListener {
    void attach(PlayerState playerState);

    void detach();

    void onReset();

    void pause();
}
