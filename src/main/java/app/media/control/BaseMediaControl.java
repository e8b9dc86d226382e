/*
 * Base for player controls that ignore most host callbacks and only remember the player and
 * navigation host they are bound to. bindPlayer stores the media player and the host. getContext
 * reads the context through that host, so it yields null until bindPlayer has run.
 */
package app.media.control;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

import app.player.ads.QueueController;
import app.player.view2.PlayerHost;
import app.player.view2.PlayerView;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.player.Player;

import navigation.NavigationTarget;

public abstract class BaseMediaControl implements PlayerView, PlayerHost {
    public MediaPlayer mediaPlayer;
    public NavigationTarget host;
    public Player<?> playerRef;
    public QueueController callbacks;

    /**
     * The host is cast to MediaController, so binding any other NavigationTarget makes this call
     * throw a ClassCastException.
     */
    public final Context getContext() {
        NavigationTarget navigationTarget = this.host;
        if (navigationTarget != null) {
            return ((MediaController) navigationTarget).context;
        }
        return null;
    }

    /**
     * Always returns false, so key events are never consumed here and pass on to other handlers.
     */
    @Override // app.player.view2.PlayerHost
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override // app.player.view2.PlayerHost
    public final void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget navigationTarget) {
        this.mediaPlayer = mediaPlayer;
        this.host = navigationTarget;
    }

    /**
     * These lifecycle callbacks are empty and final, so subclasses cannot react to bounds,
     * configuration, mute, pause or resume changes.
     */
    @Override // app.player.view2.PlayerHost
    public final void onBoundsChanged(int x, int y, int width, int height) {
    }

    @Override // app.player.view2.PlayerHost
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override // app.player.view2.PlayerHost
    public final void onMutedChanged(boolean muted) {
    }

    @Override // app.player.view2.PlayerHost
    public final void onPause() {
    }

    @Override // app.player.view2.PlayerHost
    public final void onResume() {
    }
}
