/*
 * Hosts a MediaPlayerImpl inside a fragment and exposes it through the MediaPlayer interface.
 * onCreate installs MediaPlayerModule into the fragment's Toothpick scope, builds the player, and
 * wires a FrameLayoutPresenter over a container view of the activity. It then sets a side-view
 * presenter and a bounds presenter and hands the player's view to the presenter. Lifecycle
 * callbacks forward to the player, and the interface methods delegate to it, showing the presenter
 * first for calls that start playback. Every method dereferences mMediaPlayer, so each one needs
 * onCreate to have run and onDestroy not yet to have cleared it.
 */
package fr.m6.m6replay.media.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.fragment.BaseFragment;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerImpl;
import fr.m6.m6replay.media.MediaPlayerModule;
import fr.m6.m6replay.media.anim.bounds.AnimationBoundsPresenter;
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.presenter.AbstractPresenter;
import fr.m6.m6replay.media.presenter.FrameLayoutPresenter;
import fr.m6.m6replay.media.presenter.Presenter;

import toothpick.Scope;

public class MediaPlayerFragment extends BaseFragment implements MediaPlayer {
    public static final String ARG_FRAME_LAYOUT_ID = "ARG_FRAME_LAYOUT_ID";
    public static final String ARG_HANDLE_KEY_EVENTS = "ARG_HANDLE_KEY_EVENTS";

    public MediaPlayerImpl mMediaPlayer;

    // region Fragment implementation
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject Media Player
        Scope scope = ScopeExt.getScope(this);
        // The module must be installed before the scope is asked for SideViewPresenter further
        // down.
        scope.installModules(new MediaPlayerModule());
        // Get the content Id for the media player context
        int contentId = android.R.id.content;
        Bundle args = getArguments();
        if (args != null) {
            contentId = args.getInt(ARG_FRAME_LAYOUT_ID, contentId);
        }
        // Init the player
        Activity activity = requireActivity();
        // Set global settings
        args = getArguments();
        // Key handling stays off unless the arguments turn it on.
        boolean handleKeyEvents = false;
        if (args != null) {
            handleKeyEvents = args.getBoolean(ARG_HANDLE_KEY_EVENTS, false);
        }
        mMediaPlayer = new MediaPlayerImpl(activity, scope, handleKeyEvents);

        // The saved state reaches the player before any presenter is attached, and
        // onSaveInstanceState writes that state into the bundle.
        mMediaPlayer.onCreate(savedInstanceState);
        // Set default presenter
        ViewGroup layout = activity.findViewById(contentId);
        // Whatever view has contentId must be a FrameLayout, or this cast throws
        // ClassCastException.
        AbstractPresenter presenter = new FrameLayoutPresenter(activity, (FrameLayout) layout);
        mMediaPlayer.setPresenter(presenter);
        // Set default side view presenter, taking over the previous one if any
        SideViewPresenter sideViewPresenter = scope.getInstance(SideViewPresenter.class);
        MediaPlayerImpl.ViewHolder holder = mMediaPlayer.mHolder;
        // The new side-view presenter is initialised only when the player already has a view
        // holder.
        if (holder != null) {
            sideViewPresenter.init(holder, mMediaPlayer);
        }
        SideViewPresenter previousSideViewPresenter = mMediaPlayer.mSideViewPresenter;
        // The old presenter is handed to replace before the field is overwritten; after the
        // assignment it would no longer be reachable.
        if (previousSideViewPresenter != null) {
            sideViewPresenter.replace(previousSideViewPresenter);
        }
        mMediaPlayer.mSideViewPresenter = sideViewPresenter;

        // Set default bounds presenter
        AnimationBoundsPresenter boundsPresenter = new AnimationBoundsPresenter();
        mMediaPlayer.mBoundsPresenter = boundsPresenter;
        // Create and assign default view
        View view = mMediaPlayer.onCreateView(LayoutInflater.from(getActivity()), null);
        presenter.setView(view);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMediaPlayer.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // The player's view is torn down in onDestroy because it was created in onCreate, not in
        // onCreateView.
        mMediaPlayer.onDestroyView();
        mMediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMediaPlayer.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // On resume the presenter is shown only if the player has something loaded, meaning a
        // status other than EMPTY.
        if (mMediaPlayer.mStatus != Status.EMPTY) {
            makeVisible();
        }
        mMediaPlayer.resume();
        // Audio focus is requested here and given up in onPause, so the player holds it only while
        // the fragment is resumed.
        mMediaPlayer.mAudioFocusManager.requestAudioFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMediaPlayer.pause();
        mMediaPlayer.mAudioFocusManager.abandonAudioFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the player directly without makeVisible, unlike the public start().
        mMediaPlayer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player stops only when the activity is finishing. Otherwise it stays intact across
        // the stop, and onStart calls start on it again.
        if (requireActivity().isFinishing()) {
            mMediaPlayer.stop();
        }
    }
    // endregion

    // region MediaPlayer implementation
    @Override
    public void play(@NonNull MediaItem mediaItem) {
        // The presenter is shown before playback begins, so a hidden player becomes visible when
        // play is called.
        makeVisible();
        mMediaPlayer.play(mediaItem);
    }

    @Override
    public void start() {
        makeVisible();
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void restart() {
        makeVisible();
        mMediaPlayer.restart();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        makeVisible();
        mMediaPlayer.setCurrentIndex(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return mMediaPlayer.getCurrentIndex();
    }

    @Override
    public Status getStatus() {
        return mMediaPlayer.mStatus;
    }

    @Nullable
    @Override
    public MediaItem getMediaItem() {
        return mMediaPlayer.mMediaItem;
    }

    @Override
    public boolean isFullScreen() {
        return mMediaPlayer.isFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        mMediaPlayer.setFullScreen(fullScreen);
    }

    @Override
    public void toggleFullScreen() {
        mMediaPlayer.toggleFullScreen();
    }

    @Nullable
    @Override
    public Presenter getPresenter() {
        return mMediaPlayer.mPresenter;
    }

    @Nullable
    @Override
    public SideViewPresenter getSideViewPresenter() {
        return mMediaPlayer.mSideViewPresenter;
    }

    @Nullable
    @Override
    public BoundsPresenter getBoundsPresenter() {
        return mMediaPlayer.mBoundsPresenter;
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        // The duplicate check makes repeated adds a no-op, so a single remove always unregisters
        // the listener.
        if (!mMediaPlayer.mListeners.contains(listener)) {
            mMediaPlayer.mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        mMediaPlayer.mListeners.remove(listener);
    }
    // endregion MediaPlayer implementation

    public void makeVisible() {
        // Does nothing when there is no presenter or it is already visible.
        if (mMediaPlayer.mPresenter != null && !mMediaPlayer.mPresenter.isVisible()) {
            mMediaPlayer.mPresenter.show();
        }
    }
}
