/*
 * Queue item control that can also be attached to any player.
 */
package fr.m6.m6replay.media.control;

import fr.m6.m6replay.media.player.Player;

public interface PlayerControl extends QueueItemControl {
    void attachPlayer(Player<?> player);
}
