package fr.m6.m6replay.media.player;

import android.view.View;

/**
 * Commands sent to a player. The type parameter fixes which resource setResource accepts. In
 * AbstractPlayer, a setTimeout delay of zero or below only cancels any pending timeout. setVolume
 * notifies listeners only when the value changes. getControlPlugin returns the first registered
 * plugin of the requested type, or the player itself if it implements that type, or null.
 */
public interface PlayerControl<ResourceType extends Resource> {
    /**
     * Play/resume a currently paused media
     */
    void play();

    /**
     * Pause the playing media
     */
    void pause();

    /**
     * Stop the currently playing media. Tipically used to stop it.
     * Note that it is typically called right before {@link #release()})
     */
    void stop();

    /**
     * A call to this method signals the object that it may no longer be used. The player can use it this time to release all the allocated resources.
     * Note that it will be the last method call of this object.
     */
    void release();

    /**
     * Reset the player to its uninitialized state.
     * <p>
     * Note that this will call {@link #stop()}
     */
    void reset();

    /**
     * Seek to the given position in MS
     * @param positionInMs Position to seek to, in MS
     */
    void seekTo(long positionInMs);

    /**
     * Set the timeout delay in milliseconds.
     * Whenever a timeout is detected, the current stream is stopped and {@link PlayerState.Status#ERROR} is set with {@link PlayerState.Error.Type#ERROR_TIMEOUT}
     * State changes restart or cancel the timeout, and it is restarted whenever the playback position changes.
     * @param delay The delay for the timeout, in milliseconds
     */
    void setTimeout(long delay);

    /**
     * Set the volume associated with this player.
     * @param volume a number between 0.0 (mute) and 1.0 (no gain)
     */
    void setVolume(float volume);

    /**
     * Get the player's image to show in the screen
     * @return the player view
     */
    View getView();

    /**
     * Set a new resource to play.
     * @param resource the resource to play
     */
    void setResource(ResourceType resource);

    /**
     * Get the player's implementation of the given plugin
     * @return the plugin, or null if not supported
     */
    <T extends PlayerControlPlugin> T getControlPlugin(Class<T> playerControlPluginClass);

    /**
     * {@link Player.PluginMarker} returned by {@link #getControlPlugin(Class)}
     */
    interface PlayerControlPlugin extends Player.PluginMarker {
    }
}
