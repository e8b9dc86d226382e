package app.player.view2;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.PlaybackControls;

import app.overlay.FullscreenOverlay;

import navigation.NavigationTarget;

/**
 * Interface implemented by concrete players views.
 */
public interface PlayerView extends PlaybackControls.MutedListener, FullscreenOverlay.BoundsChangeListener {

    /**
     * Get the Android {@link View} associated with this player view.
     * @return the view
     */
    View getView();

    /**
     * Binds the specified player to this view.
     * @param player the player to be bound to this view
     */
    void bindPlayer(MediaPlayer player, NavigationTarget target);

    void onResume();

    void onPause();

    /**
     * Called when the configuration changed.
     *
     * @param configuration the new configuration
     */
    void onConfigurationChanged(Configuration configuration);

    /**
     * Mute and bounds-change callbacks also reach implementations through the two parent
     * interfaces.
     */
    void hideControls();

    void release();

    /**
     * Handles the given key event.
     */
    boolean handleKeyEvent(KeyEvent event);

}
