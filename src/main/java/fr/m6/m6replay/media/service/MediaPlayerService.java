/*
 * Hosts the media player in a bound Android service and implements MediaPlayer by forwarding calls
 * to the MediaPlayerImpl it holds. makeVisible creates the player view on demand and shows it
 * through the player's presenter, or through a new WindowPresenter when overlay drawing is
 * allowed. Hiding that window destroys the view, so the next makeVisible builds it again.
 * onDestroy stops playback, saves player state into the static sStateBundle and releases the view
 * and the Toothpick scope. Most methods dereference mMediaPlayer without a null check, so it must
 * be set when they are called.
 */
package fr.m6.m6replay.media.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;

import app.animation.AnimationCallbacks;
import app.overlay.FullscreenOverlay;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerImpl;
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.presenter.AbstractPresenter;
import fr.m6.m6replay.media.presenter.Presenter;
import fr.m6.m6replay.media.presenter.WindowPresenter;
import fr.m6.m6replay.service.AbstractBoundService;
import fr.m6.m6replay.util.ContextWrapperUtils;

import toothpick.Toothpick;

public class MediaPlayerService extends AbstractBoundService implements MediaPlayer, Presenter.OnVisibilityChangedListener {
    /**
     * Applied in makeVisible only to an inflater that has no Factory2 yet.
     */
    public static LayoutInflater.Factory2 sLayoutInflaterFactory;
    /**
     * Filled by onDestroy; because it is static, the saved state outlives this service instance.
     */
    public static Bundle sStateBundle;

    public MediaPlayerImpl mMediaPlayer;
    /**
     * True between onCreateView and onDestroyView; it keeps the view from being created or
     * destroyed twice.
     */
    public boolean mIsViewCreated;

    public IBinder mBinder = new MediaPlayerService.Binder();

    public class Binder extends android.os.Binder {
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ContextWrapperUtils.wrap(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMediaPlayer != null) {
            Presenter presenter = mMediaPlayer.mPresenter;
            if (presenter != null) {
                presenter.hide();
            }

            mMediaPlayer.pause();
            mMediaPlayer.mAudioFocusManager.abandonAudioFocus();
            mMediaPlayer.stop();

            // Each destroy saves into a new Bundle, replacing any earlier saved state.
            sStateBundle = new Bundle();
            mMediaPlayer.onSaveInstanceState(sStateBundle);

            if (mIsViewCreated) {
                mIsViewCreated = false;
                mMediaPlayer.onDestroyView();
            }

            mMediaPlayer = null;
        }

        Toothpick.closeScope(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final MediaPlayerImpl mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            final Presenter presenter = mediaPlayer.mPresenter;
            if (presenter != null) {
                // Captured locals keep the runnable on this player and presenter even if onDestroy
                // clears the field before it runs.
                mediaPlayer.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.performConfigurationChanged(presenter, newConfig);
                    }
                });
            }
        }
    }

    @Override
    public void addListener(Listener listener) {
        // The contains check keeps a listener from being registered twice, so a single
        // removeListener call unregisters it.
        if (!mMediaPlayer.mListeners.contains(listener)) {
            mMediaPlayer.mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mMediaPlayer.mListeners.remove(listener);
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        mMediaPlayer.addStatusListener(listener);
    }

    @Override
    public void removeStatusListener(StatusListener listener) {
        mMediaPlayer.removeStatusListener(listener);
    }

    @Override
    public boolean isReady() {
        return mMediaPlayer.isReady();
    }

    @Override
    public MediaSessionCompat getMediaSession() {
        return mMediaPlayer.getMediaSession();
    }

    @Override
    public FullscreenOverlay getPlaybackTracker() {
        return mMediaPlayer.getPlaybackTracker();
    }

    @Override
    public AnimationCallbacks getOverlay() {
        return mMediaPlayer.getOverlay();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            // Fields are read when the runnable runs. If onDestroy ran first it has already
            // cleared mIsViewCreated, so onDestroyView is not called a second time.
            mMediaPlayer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsViewCreated) {
                        mIsViewCreated = false;
                        mMediaPlayer.onDestroyView();
                    }
                }
            });
        }
    }

    public void makeVisible() {
        if (!mIsViewCreated) {
            // Apply the shared layout inflater factory if none has been set yet
            LayoutInflater inflater = LayoutInflater.from(this);
            // LayoutInflater.setFactory2 throws if a factory is already set, hence the null check.
            if (inflater.getFactory2() == null && sLayoutInflaterFactory != null) {
                inflater.setFactory2(sLayoutInflaterFactory);
            }

            View view = mMediaPlayer.onCreateView(inflater, null);
            mIsViewCreated = true;

            Presenter presenter = mMediaPlayer.mPresenter;
            if (presenter != null) {
                presenter.setView(view);
            } else {
                boolean canDrawOverlay;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canDrawOverlay = Settings.canDrawOverlays(this);
                } else {
                    // Before Android M the overlay permission is granted at install time, so a
                    // package manager check is enough.
                    canDrawOverlay = getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }

                // Without the permission the view stays created with no presenter. Later calls
                // then skip this block because mIsViewCreated is already true.
                if (canDrawOverlay) {
                    AbstractPresenter windowPresenter = new WindowPresenter(view);
                    mMediaPlayer.setPresenter(windowPresenter);
                    // Registering here lets a hidden window destroy the view through
                    // onVisibilityChanged.
                    windowPresenter.addOnVisibilityChangedListener(this);
                }
            }
        }

        // The view is created only once, but this check runs on every call, so a hidden presenter
        // is shown again.
        Presenter presenter = mMediaPlayer.mPresenter;
        if (presenter != null && !presenter.isVisible()) {
            presenter.show();
        }
    }


    @Override
    public void setFullScreen(boolean fullScreen) {
        mMediaPlayer.setFullScreen(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return mMediaPlayer.isFullScreen();
    }

    @Override
    public void toggleFullScreen() {
        mMediaPlayer.toggleFullScreen();
    }

    @Override
    public MediaItem getMediaItem() {
        return mMediaPlayer.mMediaItem;
    }

    @Override
    public Status getStatus() {
        return mMediaPlayer.mStatus;
    }

    @Override
    public void play(final MediaItem mediaItem) {
        // makeVisible runs at once, before play is posted, so the view and presenter exist when
        // performPlay runs.
        makeVisible();
        final MediaPlayerImpl mediaPlayer = mMediaPlayer;
        mediaPlayer.mHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.performPlay(mediaItem);
            }
        });
    }

    @Override
    public int getCurrentIndex() {
        return mMediaPlayer.getCurrentIndex();
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        makeVisible();
        mMediaPlayer.setCurrentIndex(currentIndex);
    }

    @Override
    public void start() {
        // start acts only from STOPPED, and restart only when the status is not EMPTY; in those
        // cases makeVisible runs first.
        if (mMediaPlayer.mStatus == Status.STOPPED) {
            makeVisible();
            mMediaPlayer.start();
        }
    }

    @Override
    public void restart() {
        if (mMediaPlayer.mStatus != Status.EMPTY) {
            makeVisible();
            mMediaPlayer.restart();
        }
    }

    @Override
    public void stop() {
        // stop and reset do not call makeVisible, so they work whether or not the view exists.
        mMediaPlayer.stop();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public Presenter getPresenter() {
        return mMediaPlayer.mPresenter;
    }

    @Override
    public SideViewPresenter getSideViewPresenter() {
        return mMediaPlayer.mSideViewPresenter;
    }

    @Override
    public BoundsPresenter getBoundsPresenter() {
        return mMediaPlayer.mBoundsPresenter;
    }
}
