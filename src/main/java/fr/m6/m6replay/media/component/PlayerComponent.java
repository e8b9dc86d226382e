package fr.m6.m6replay.media.component;

import android.widget.RelativeLayout;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.Resource;

/**
 * Owns one Player for a resource type and places its view inside a RelativeLayout.
 */
public interface PlayerComponent<ResourceType extends Resource> {
    /**
     * Create a player
     */
    void createPlayer();

    /**
     * Returns player
     *
     * @return the player instance
     */
    Player<ResourceType> getPlayer();

    /**
     * Prepare the player view
     * @param root the root view Group that will contain the player
     */
    void preparePlayer(RelativeLayout root);

    /**
     * Hide the player view
     *
     * @param root the root view Group that contains the player
     */
    void hidePlayer(RelativeLayout root);

    /**
     * Show the player
     *
     * @param root the root view Group that contains the player
     */
    void showPlayer(RelativeLayout root);

    /**
     * Frees the player. In AbstractPlayerComponent the player is null afterwards until
     * createPlayer runs again.
     */
    void release();
}
