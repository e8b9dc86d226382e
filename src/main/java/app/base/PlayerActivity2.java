/*
 * Hosts a MediaPlayerFragment in the activity and shares it with MediaPlayerListener objects.
 * onRedirect finds or adds the fragment under the tag "player", keeps it in the player field,
 * hooks the activity into the fragment's overlay for visibility and mute changes, then tells each
 * listener the player is ready. Key events and configuration changes are forwarded to the fragment
 * while it exists, and the mute and visibility callbacks both end in setControlsVisible.
 */
package app.base;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.overlay.OverlayController;
import app.player3.MediaPlayerListener;
import app.player3.MediaPlayerProvider;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.PlaybackControls;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import media.player.MediaPlayerFragment;

public class PlayerActivity2 extends LaunchActivity implements MediaPlayerProvider, FullscreenOverlay.VisibilityListener, PlaybackControls.MutedListener {
    /**
     * Copy-on-write, so the loop in onRedirect walks a snapshot and a listener callback can add or
     * remove listeners without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null until onRedirect runs; each forwarding method below checks it before use.
     */
    public MediaPlayerFragment player;

    @Override
    public final MediaPlayer getPlayer() {
        Fragment fragment = this.player;
        // Before the fragment reaches CREATED, or once it is DESTROYED, callers get null even
        // though the field is set.
        if (fragment != null && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return this.player;
        }
        return null;
    }

    @Override
    public final void addListener(MediaPlayerListener mediaPlayerListener) {
        // Duplicates are ignored. A listener added after onRedirect is told at once that the
        // player is ready, so a late subscriber does not miss onPlayerReady.
        if (!this.listeners.contains(mediaPlayerListener)) {
            this.listeners.add(mediaPlayerListener);
            MediaPlayerFragment mediaPlayerFragment = this.player;
            if (mediaPlayerFragment != null) {
                mediaPlayerListener.onPlayerReady(mediaPlayerFragment);
            }
        }
    }

    @Override
    public final void removeListener(MediaPlayerListener mediaPlayerListener) {
        // onPlayerReleased goes only to a listener that was registered while a player exists,
        // pairing with the onPlayerReady sent on add.
        if (this.listeners.remove(mediaPlayerListener)) {
            MediaPlayerFragment mediaPlayerFragment = this.player;
            if (mediaPlayerFragment != null) {
                mediaPlayerListener.onPlayerReleased(mediaPlayerFragment);
            }
        }
    }

    @Override
    public final boolean consumeKeyDown(KeyEvent keyEvent) {
        boolean handled;
        MediaPlayerFragment mediaPlayerFragment = this.player;
        // With no player the key is reported as unhandled.
        if (mediaPlayerFragment != null) {
            handled = mediaPlayerFragment.handleKeyEvent(keyEvent);
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return false;
    }

    @Override
    public final boolean consumeKeyUp(KeyEvent keyEvent) {
        boolean handled;
        MediaPlayerFragment mediaPlayerFragment = this.player;
        if (mediaPlayerFragment != null) {
            handled = mediaPlayerFragment.handleKeyEvent(keyEvent);
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        MediaPlayerFragment mediaPlayerFragment = this.player;
        if (mediaPlayerFragment != null) {
            // Passed on after the activity's own handling, so the fragment sees the new
            // configuration too.
            mediaPlayerFragment.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onRedirect(Bundle bundle) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Reuse the player fragment if it is already attached, otherwise add one over the content view.
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentByTag("player");
        if (mediaPlayerFragment == null) {
            mediaPlayerFragment = new MediaPlayerFragment();
            Bundle arguments = new Bundle();
            // The fragment gets the activity's root content frame through this argument, while the
            // transaction below uses container id 0, so the FragmentManager puts it in no view
            // container.
            arguments.putInt("ARG_FRAME_LAYOUT_ID", android.R.id.content);
            mediaPlayerFragment.setArguments(arguments);
            this.player = mediaPlayerFragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(0, mediaPlayerFragment, "player");
            transaction.commit();
            // Runs the add now rather than on a later main-loop pass, before the fragment's
            // presenter is read below.
            getSupportFragmentManager().executePendingTransactions();
        }
        this.player = mediaPlayerFragment;
        FullscreenOverlay fullscreenOverlay = mediaPlayerFragment.presenter.overlay;
        // Only an ActivityOverlayController overlay gets this activity as visibility and mute
        // listener; with any other overlay those callbacks stay unregistered.
        if (fullscreenOverlay instanceof ActivityOverlayController) {
            OverlayController overlayController = (OverlayController) fullscreenOverlay;
            overlayController.addVisibilityListener(this);
            overlayController.addMediaListener(this);
        }
        for (MediaPlayerListener mediaPlayerListener : this.listeners) {
            // The snapshot can hold listeners removed by an earlier callback in this loop; the
            // contains check skips them.
            if (this.listeners.contains(mediaPlayerListener)) {
                mediaPlayerListener.onPlayerReady(mediaPlayerFragment);
            }
        }
    }

    @Override
    public final void onMutedChanged(boolean muted) {
        MediaPlayerFragment mediaPlayerFragment = this.player;
        boolean overlayAttached = false;
        if (mediaPlayerFragment != null) {
            FullscreenOverlay fullscreenOverlay = mediaPlayerFragment.presenter.overlay;
            if (fullscreenOverlay == null) {
                overlayAttached = false;
            } else {
                overlayAttached = ((ActivityOverlayController) fullscreenOverlay).isAttached();
            }
        }
        // Controls are hidden only when muted with an attached overlay: muted=true and attached
        // gives setControlsVisible(false); muted=true with no player or a null overlay gives true.
        if (muted && overlayAttached) {
            muted = true;
        } else {
            muted = false;
        }
        setControlsVisible(!muted);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        MediaPlayerFragment mediaPlayerFragment = this.player;
        boolean notMuted = true;
        if (mediaPlayerFragment != null && mediaPlayerFragment.isMuted()) {
            notMuted = false;
        }
        // False only when the player is muted and the overlay became visible; muted with
        // visible=false gives true, and no player counts as not muted.
        setControlsVisible(notMuted || !visible);
    }

    public void setControlsVisible(boolean visible) {
    }
}
