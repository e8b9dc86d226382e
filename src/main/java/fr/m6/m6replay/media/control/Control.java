/*
 * Contract for a player overlay control. It supplies its view, is bound by init to the media
 * player and its controller, and is configured by setup. It also receives full-screen, screen
 * location, configuration, pause and resume events; pause and resume do nothing by default.
 */
package fr.m6.m6replay.media.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

import fr.m6.m6replay.media.FullScreenable;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.presenter.Presenter;

public interface Control extends FullScreenable.OnFullScreenModeChangedListener, Presenter.OnLocationOnScreenChangedListener {
    View getView();

    void init(@NonNull MediaPlayer mediaPlayer, @NonNull MediaPlayerController mediaPlayerController);

    void setup();

    default void onPause() {}
    default void onResume() {}

    void reset();

    void onConfigurationChanged(Configuration newConfig);
}
