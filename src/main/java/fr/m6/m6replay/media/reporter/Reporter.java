/*
 * Lifecycle every reporter follows: start with a player state, any number of pause and resume
 * calls, then cleanup.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.media.player.PlayerState;

public interface Reporter {

    void start(PlayerState playerState);

    void pause();

    void resume();

    void cleanup();
}
