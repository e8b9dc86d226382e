/*
 * Implements the MediaPlayer contract as a fragment by forwarding almost every call to one
 * MediaController, which onCreate builds and onDestroy tears down. onCreate places an
 * ActivityOverlayController in a frame layout of the activity. If the controller already has an
 * overlay, its listeners, view, position and size are moved to the new one. onCreate then inflates
 * the player views and sets up touch and gesture handling, a side-view presenter and a media
 * session. Playback pauses and resumes in onPause/onResume up to API level M and in onStop/onStart
 * above it. Status and media item go into the saved Bundle and are read back in onCreate.
 */
package media.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter;
import fr.m6.m6replay.media.presenter.Presenter;
import fr.m6.m6replay.media.PlaybackControls;
import fr.m6.m6replay.media.DragTouchListener;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.widget.interceptor.TouchInterceptorRelativeLayout;
import fr.evradex.app.R;

import app.animation.ViewAnimator2;
import app.animation.ViewAnimationRunner;
import app.animation.ViewBoundsTracker;
import app.animation.AnimationCallbacks;
import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.overlay.OverlayController;
import app.player.ads.QueueController;
import app.player.overlay.PlayerOverlay;
import app.player.view2.PlayerView;
import app.callback.PlayerRunnable;
import app.callback4.ConfigurationChangeRunnable;
import app.callback4.InterceptListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import navigation.LifecycleListener;
import navigation.PlayerGestureListener;
import navigation.PlayerScaleListener;

import transport.events.MultiCallback;

import toothpick.Scope;

import androidx.core.view.GestureDetectorCompat;

public class MediaPlayerFragment extends ThemedFragment implements MediaPlayer {
    /**
     * Created in onCreate and set to null in onDestroy; the delegating methods dereference it, so
     * they must be called only between those two callbacks.
     */
    public MediaController presenter;

    /**
     * Adds the listener only if it is absent, so registering the same listener twice leaves one
     * entry, which a single removal drops.
     */
    public final void addStatusListener(MediaPlayer.StatusListener listener) {
        MediaController presenter = this.presenter;
        if (!presenter.statusListeners.contains(listener)) {
            presenter.statusListeners.add(listener);
        }
    }

    @Override
    public final void removeStatusListener(StatusListener listener) {
        presenter.statusListeners.remove(listener);
    }

    /**
     * Returns true when the event was consumed. With no overlay, or with one that is not attached,
     * nothing is handled. Otherwise the current player view gets the event first, and only if it
     * declines does a back key-down reach the controller.
     */
    public final boolean handleKeyEvent(KeyEvent event) {
        FullscreenOverlay overlay = this.presenter.overlay;
        if (overlay == null || !((ActivityOverlayController) overlay).isAttached()) {
            return false;
        }
        MediaController presenter = this.presenter;
        PlayerView currentPlayerView = presenter.getCurrentPlayerView();
        if (currentPlayerView == null || !currentPlayerView.handleKeyEvent(event)) {
            // Only a back key press is handled here.
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // A back press unmutes when the player is muted and the controller allows it, and
            // otherwise releases the player if releaseOnBack is set; if neither applies, false
            // lets the event go elsewhere.
            if (presenter.isMuted() && presenter.canHandleBack()) {
                presenter.setMuted(false);
            } else if (presenter.releaseOnBack) {
                presenter.release();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Attaches the overlay's view when an overlay exists but is not attached; with no overlay, or
     * one already attached, it does nothing. load, setVolume, prepare and onResume run it first.
     */
    public final void hideSideView() {
        FullscreenOverlay overlay = this.presenter.overlay;
        if (overlay != null && !((ActivityOverlayController) overlay).isAttached()) {
            ((OverlayController) this.presenter.overlay).attachView();
        }
    }

    @Override
    public final SideViewPresenter getSideViewPresenter() {
        return this.presenter.sideViewPresenter;
    }

    @Override
    public final MediaItem getMediaItem() {
        return this.presenter.mediaItem;
    }

    @Override
    public final MediaSessionCompat getMediaSession() {
        return this.presenter.mediaSession;
    }

    @Override
    public final FullscreenOverlay getPlaybackTracker() { return this.presenter.overlay; }

    @Override
    public final Status getStatus() {
        return this.presenter.status;
    }

    @Override
    public final AnimationCallbacks getOverlay() {
        return this.presenter.viewAnimator;
    }

    @Override
    public final boolean isMuted() {
        return this.presenter.isMuted();
    }

    @Override
    public final boolean isReady() {
        return this.presenter.isReady();
    }

    @Override
    public final void load(MediaItem mediaItem) {
        this.hideSideView();
        this.presenter.load(mediaItem);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.presenter.setMuted(muted);
    }

    @Override
    public final void setVolume(int volume) {
        this.hideSideView();
        this.presenter.setVolume(volume);
    }

    @Override
    public final void pause() {
        this.presenter.pause();
    }

    @Override
    public final void release() {
        this.presenter.release();
    }

    @Override
    public final int getPosition() {
        return this.presenter.getPosition();
    }

    @Override
    public final void prepare() {
        this.hideSideView();
        this.presenter.prepare();
    }

    @Override
    public final void stop() {
        this.presenter.stop();
    }

    // The contract's other names, mapped onto the ones above.
    @Override
    public final void addListener(MediaPlayer.Listener listener) {
        addStatusListener(listener);
    }

    @Override
    public final void removeListener(MediaPlayer.Listener listener) {
        removeStatusListener(listener);
    }

    @Override
    public final void play(MediaItem mediaItem) {
        load(mediaItem);
    }

    @Override
    public final int getCurrentIndex() {
        return getPosition();
    }

    @Override
    public final void setCurrentIndex(int currentIndex) {
        setVolume(currentIndex);
    }

    @Override
    public final void start() {
        this.presenter.start();
    }

    @Override
    public final void restart() {
        prepare();
    }

    @Override
    public final void reset() {
        release();
    }

    /**
     * This player shows through its overlay (getPlaybackTracker), not through a Presenter.
     */
    @Override
    public final Presenter getPresenter() {
        return null;
    }

    /**
     * Bounds are animated by getOverlay(); there is no BoundsPresenter.
     */
    @Override
    public final BoundsPresenter getBoundsPresenter() {
        return null;
    }

    @Override
    public final boolean isFullScreen() {
        return isMuted();
    }

    @Override
    public final void setFullScreen(boolean fullScreen) {
        setMuted(fullScreen);
    }

    @Override
    public final void toggleFullScreen() {
        pause();
    }

    /**
     * The change is not handled now: a ConfigurationChangeRunnable is posted to the controller's
     * handler, and only when an overlay exists.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        MediaController presenter = this.presenter;
        FullscreenOverlay overlay = presenter.overlay;
        if (overlay != null) {
            Handler handler = presenter.handler;
            ConfigurationChangeRunnable runnable = new ConfigurationChangeRunnable(presenter, overlay, configuration, 2);
            handler.post(runnable);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment scope opened here supplies the controller and, further down, the
        // SideViewPresenter.
        Scope scope = ScopeExt.openFragmentScope(this);

        Bundle args = getArguments();
        // The frame that hosts the overlay is android.R.id.content unless the arguments give
        // ARG_FRAME_LAYOUT_ID.
        int frameLayoutId = android.R.id.content;

        if (args != null) {
            frameLayoutId = args.getInt("ARG_FRAME_LAYOUT_ID", android.R.id.content);
        }

        Activity activity = requireActivity();
        this.presenter = new MediaController(activity, scope);
        // A Handler built without a Looper uses the looper of the current thread, here the one
        // running onCreate. Posted runnables and the cleanup in onDestroy go through it.
        this.presenter.handler = new Handler();

        if (savedInstanceState != null) {
            this.presenter.restoreMediaItem((MediaItem) savedInstanceState.getParcelable("STATE_MEDIA_ITEM"));
            // Status comes back from the ordinal written by onSaveInstanceState. A missing key
            // reads as 0, the first Status, and an ordinal past the end of values() would throw.
            this.presenter.status = MediaPlayer.Status.values()[savedInstanceState.getInt("STATE_STATUS")];
        }

        this.presenter.mediaPlayer = this;

        // The new overlay is anchored on the frame chosen above.
        ActivityOverlayController overlay = new ActivityOverlayController(activity, (FrameLayout) activity.findViewById(frameLayoutId));

        MediaController controller = this.presenter;

        // When the controller already holds an overlay, all its state moves to the new one;
        // otherwise the controller is simply registered on the new overlay.
        if (controller.overlay != null) {
            // Moves the state and listeners of the previous overlay to the new one.
            boolean wasPlaying = controller.queue != null && controller.queue.getStatus() == Queue.Status.PLAYING;

            // Playback pauses before the move and resumes only after the new overlay is installed,
            // and both happen only if the queue was PLAYING.
            if (wasPlaying) {
                controller.pausePlayback();
            }

            ActivityOverlayController oldOverlay = (ActivityOverlayController) controller.overlay;
            boolean attached = oldOverlay.isAttached();
            boolean fullscreen = oldOverlay.fullscreen;
            // Each set is copied into a HashSet first, because the loops below remove entries from
            // the old overlay's sets. Removing from a set while iterating that same set would
            // throw ConcurrentModificationException.
            Set<FullscreenOverlay.VisibilityListener> visibilityListeners = new HashSet<>(Collections.unmodifiableSet(oldOverlay.visibilityListeners));
            Set<FullscreenOverlay.BoundsChangeListener> boundsListeners = new HashSet<>(Collections.unmodifiableSet(oldOverlay.boundsListeners));
            Set<FullscreenOverlay.OverlayReadyListener> stateListeners = new HashSet<>(Collections.unmodifiableSet(oldOverlay.stateListeners));
            Set<PlaybackControls.MutedListener> mediaListeners = new HashSet<>(Collections.unmodifiableSet(oldOverlay.mediaListeners));
            Set<LifecycleListener> lifecycleListeners = new HashSet<>(Collections.unmodifiableSet(oldOverlay.lifecycleListeners));
            Iterator<FullscreenOverlay.VisibilityListener> it = visibilityListeners.iterator();

            while (it.hasNext()) {
                oldOverlay.visibilityListeners.remove(it.next());
            }

            Iterator<FullscreenOverlay.BoundsChangeListener> it2 = boundsListeners.iterator();

            while (it2.hasNext()) {
                oldOverlay.boundsListeners.remove(it2.next());
            }

            Iterator<FullscreenOverlay.OverlayReadyListener> it3 = stateListeners.iterator();

            while (it3.hasNext()) {
                oldOverlay.stateListeners.remove(it3.next());
            }

            Iterator<PlaybackControls.MutedListener> it4 = mediaListeners.iterator();

            while (it4.hasNext()) {
                // Muted listeners leave and join through removeMediaListener/addMediaListener
                // rather than through the sets directly.
                oldOverlay.removeMediaListener(it4.next());
            }

            Iterator<LifecycleListener> it5 = lifecycleListeners.iterator();

            while (it5.hasNext()) {
                oldOverlay.lifecycleListeners.remove(it5.next());
            }

            // The old overlay is detached and taken out of fullscreen. Then its view, screen
            // position, default size, fullscreen flag and anchor are copied to the new overlay.
            oldOverlay.detach();
            oldOverlay.setFullscreen(false);
            overlay.setView(oldOverlay.view);
            Point position = oldOverlay.computeScreenPosition();
            overlay.setPosition(position.x, position.y);
            Point displaySize = new Point();
            // The size comes from the old overlay's default layout params, not from its current
            // on-screen size.
            displaySize.set(oldOverlay.defaultLayoutParams.width, oldOverlay.defaultLayoutParams.height);
            overlay.setSize(displaySize.x, displaySize.y);
            overlay.setFullscreen(fullscreen);
            overlay.setAnchorView(oldOverlay.anchorRef != null ? oldOverlay.anchorRef.get() : null);
            // Once the copy is done, the old overlay drops its pre-draw listener and its anchor
            // reference.
            oldOverlay.removePreDrawListener();
            oldOverlay.anchorRef = null;
            Iterator<FullscreenOverlay.VisibilityListener> it6 = visibilityListeners.iterator();

            while (it6.hasNext()) {
                overlay.addVisibilityListener(it6.next());
            }

            Iterator<FullscreenOverlay.BoundsChangeListener> it7 = boundsListeners.iterator();

            while (it7.hasNext()) {
                overlay.boundsListeners.add(it7.next());
            }

            Iterator<FullscreenOverlay.OverlayReadyListener> it8 = stateListeners.iterator();

            while (it8.hasNext()) {
                overlay.stateListeners.add(it8.next());
            }

            Iterator<PlaybackControls.MutedListener> it9 = mediaListeners.iterator();

            while (it9.hasNext()) {
                overlay.addMediaListener(it9.next());
            }

            Iterator<LifecycleListener> it10 = lifecycleListeners.iterator();

            while (it10.hasNext()) {
                overlay.lifecycleListeners.add(it10.next());
            }

            // The new overlay is attached only if the old one was attached before the move.
            if (attached) {
                overlay.attachView();
            }

            // The controller gets the new overlay only after the copy, so controller.overlay still
            // refers to the old one while the move runs.
            controller.overlay = overlay;

            if (wasPlaying) {
                controller.resumePlayback();
            }
        } else {
            // A fresh overlay gets the controller itself as its visibility, bounds, muted and
            // lifecycle listener; no state listener is added here.
            overlay.addVisibilityListener(controller);
            overlay.boundsListeners.add(controller);
            overlay.addMediaListener(controller);
            overlay.lifecycleListeners.add(controller);
            controller.overlay = overlay;
        }

        // The new SideViewPresenter attaches to any player views that already exist and takes over
        // the previous presenter's state before replacing it.
        SideViewPresenter sideViewPresenter = scope.getInstance(SideViewPresenter.class);
        MediaController player = this.presenter;
        MediaController.PlayerViews existingViews = player.playerViews;
        if (existingViews != null) {
            sideViewPresenter.attach(existingViews, player);
        }
        SideViewPresenter oldPresenter = player.sideViewPresenter;
        if (oldPresenter != null) {
            sideViewPresenter.copyStateFrom(oldPresenter);
        }
        player.sideViewPresenter = sideViewPresenter;

        AnimationCallbacks viewAnimator = new ViewAnimator2();
        MediaController player1 = this.presenter;
        player1.viewAnimator = viewAnimator;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, because the root view is placed into the overlay below rather
        // than into the fragment.
        player1.playerViews = new MediaController.PlayerViews(inflater.inflate(R.layout.media_player_impl, null, false));
        player1.playerViews.rootView.setBackground(player1.background);
        // Touch on the root view is split three ways: dispatch goes to a MultiCallback on the
        // controller, interception to InterceptListener, and raw touches to DragTouchListener.
        // Gestures and scaling are handled by the two detectors kept in PlayerViews.
        player1.playerViews.rootView.setOnDispatchTouchEventListener(new MultiCallback(player1, 7));
        player1.playerViews.rootView.setOnInterceptTouchEventListener(InterceptListener.INSTANCE);
        player1.playerViews.rootView.setOnTouchListener(new DragTouchListener(player1));
        MediaController.PlayerViews playerViews1 = player1.playerViews;
        Context context = player1.context;
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new PlayerGestureListener(player1));
        playerViews1.gestureDetector = gestureDetector;
        MediaController.PlayerViews playerViews2 = player1.playerViews;
        PlayerScaleListener scaleListener = new PlayerScaleListener(player1);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(player1.context, scaleListener);
        playerViews2.scaleGestureDetector = scaleGestureDetector;
        FullscreenOverlay overlay2 = player1.overlay;
        // The root view goes into the overlay only if one is set; the side-view presenter is then
        // attached to the new views.
        if (overlay2 != null) {
            TouchInterceptorRelativeLayout rootView = player1.playerViews.rootView;
            ((OverlayController) overlay2).setView(rootView);
        }
        SideViewPresenter sideViewPresenter1 = player1.sideViewPresenter;
        if (sideViewPresenter1 != null) {
            sideViewPresenter1.attach(player1.playerViews, player1);
        }
        // Created here and released in onDestroy; onStart and onStop switch it active and
        // inactive.
        player1.mediaSession = new MediaSessionCompat(player1.context, "bedrock", null, null);
        // Runs once the views, gesture detectors, side view and session all exist.
        player1.onViewsReady();
        overlay.setView(this.presenter.playerViews.rootView);
    }

    @Override
    public final void onDestroy() {
        MediaController presenter = this.presenter;

        // Playback stops first, before the overlay loses its view and the views and session are
        // released.
        presenter.stop();

        if (presenter.overlay != null) {
            ((OverlayController) presenter.overlay).setView(null);
        }

        if (presenter.sideViewPresenter != null) {
            presenter.sideViewPresenter.reset();
        }

        if (presenter.viewAnimator != null) {
            ViewAnimationRunner runner = (ViewAnimationRunner) presenter.viewAnimator;
            ViewBoundsTracker tracker = runner.evaluator;
            // The keys are copied before each loop, so neither loop iterates the live maps while
            // untrack and cancel run.
            Set<View> trackedViews = tracker.getListeners().keySet();
            for (View view : CollectionsKt.toList(trackedViews)) {
                tracker.untrack(view);
            }
            for (Iterator iterator = new ArrayList<>(runner.runningAnimations.keySet()).iterator(); iterator.hasNext();) {
                View view = (View) iterator.next();
                runner.cancel(view);
            }
        }

        if (presenter.playerViews != null) {
            // Each PlayerOverlay is released before playerViews is dropped.
            for (PlayerOverlay value : presenter.playerViews.overlays.values()) {
                value.release();
            }
            presenter.playerViews = null;
        }

        if (presenter.mediaSession != null) {
            presenter.mediaSession.release();
            presenter.mediaSession = null;
        }

        // A null token removes every pending callback and message on the handler, including posted
        // configuration and PlayerRunnable tasks. presenter is cleared only after that.
        presenter.handler.removeCallbacksAndMessages(null);
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MediaController presenter = this.presenter;
        // Up to API level M (23), playback and views pause here; above it onStop does this, since
        // from API 24 a paused activity can still be visible in multi-window mode. playerLifecycle
        // is notified on every level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            presenter.pausePlayback();
            if (presenter.playerViews != null) {
                MediaController.PlayerViews.pause(presenter.playerViews);
            }
        }
        presenter.playerLifecycle.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // The flag is recorded, and the queue's item provider, if there is one, repeats exactly
        // while picture-in-picture is on.
        this.presenter.pictureInPicture = isInPictureInPictureMode;
        Queue queue = this.presenter.queue;
        if (queue != null) {
            QueueController queueItemProvider = queue.getItemProvider();
            if (queueItemProvider != null) {
                queueItemProvider.setRepeat(isInPictureInPictureMode);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The overlay view is attached again unless the status is EMPTY.
        if (this.presenter.status != Status.EMPTY) {
            this.hideSideView();
        }

        MediaController presenter = this.presenter;
        // Views resume here only up to API level M, matching onPause; resumePlayback runs on every
        // level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (presenter.playerViews != null) {
                MediaController.PlayerViews.resume(presenter.playerViews);
            }
        }

        presenter.resumePlayback();
        presenter.playerLifecycle.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        MediaController presenter = this.presenter;

        if (outState != null) {
            outState.putParcelable("STATE_MEDIA_ITEM", presenter.mediaItem);

            // The statuses with ordinals 3 and 4 are saved as stopped.
            int ordinal = presenter.status.ordinal();
            Status status = ordinal != 3 && ordinal != 4 ? presenter.status : Status.STOPPED;
            // onCreate reads this ordinal back through Status.values(), so reordering the Status
            // constants would change what a saved state restores to.
            outState.putInt("STATE_STATUS", status.ordinal());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        MediaController presenter = this.presenter;
        // The fragment's scope closes as it stops (openFragmentScope): after a stop the player
        // asks a fresh one for what it builds from now on.
        presenter.scope = ScopeExt.openFragmentScope(this);

        // The session is active only between onStart and onStop.
        if (presenter.mediaSession != null) {
            presenter.mediaSession.setActive(true);
        }

        // Above API level M the views resume here, mirroring the pause in onStop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (presenter.playerViews != null) {
                MediaController.PlayerViews.resume(presenter.playerViews);
            }
        }

        // Playback is restarted only when no load is in flight. With no loadTask, isCancelled
        // stays true and isLoading stays false. A task that is PENDING or RUNNING and not
        // cancelled counts as loading, and then nothing below runs.
        boolean isLoading = false;

        AsyncTask.Status status = null;
        boolean isCancelled = true;

        if (presenter.loadTask != null) {
            status = presenter.loadTask.getStatus();
            isCancelled = presenter.loadTask.isCancelled();
        }

        if (!isCancelled && (status == AsyncTask.Status.PENDING || status == AsyncTask.Status.RUNNING)) {
            isLoading = true;
        }

        if (!isLoading) {
            if (presenter.queue != null) {
                // With a queue, its status ordinal decides. 0 posts PlayerRunnable(presenter, 10)
                // to the handler, 3 plays at once, and any other value does nothing.
                switch (presenter.queue.getStatus().ordinal()) {
                    case 0:
                        presenter.handler.post(new PlayerRunnable(presenter, 10));
                        return;

                    case 3:
                        presenter.play();
                        return;
                    default:
                }
            } else {
                // Without a queue, the controller's own status ordinal decides: 5 plays, 1
                // prepares, and anything else does nothing.
                switch (presenter.status.ordinal()) {
                    case 5:
                        presenter.play();
                        return;
                    case 1:
                        presenter.prepare();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        MediaController presenter = this.presenter;

        // The session goes inactive on every API level; playback and views pause here only above
        // M.
        if (presenter.mediaSession != null) {
            presenter.mediaSession.setActive(false);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            presenter.pausePlayback();
            if (presenter.playerViews != null) {
                MediaController.PlayerViews.pause(presenter.playerViews);
            }
        }
    }
}
