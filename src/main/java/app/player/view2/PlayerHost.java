/*
 * Lets a player be attached to an item-aware host.
 */
package app.player.view2;

import fr.m6.m6replay.media.player.Player;

public interface PlayerHost extends ItemAware {
    void setPlayer(Player<?> player);
}
