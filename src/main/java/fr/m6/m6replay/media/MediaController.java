package fr.m6.m6replay.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.animation.AnimationCallbacks;
import app.callback.PlayerRunnable;
import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.overlay.OverlayController;
import app.player.ads.QueueController;
import app.player.overlay.PlayerOverlay;
import app.player.view2.ItemAware;
import app.player.view2.PlayerHost;
import app.player.view2.PlayerView;
import fr.evradex.app.R;
import tagging.TaggingPlanSet;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.media.session.SessionIdStore;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.util.ResourcesExtKt;
import fr.m6.m6replay.widget.MaxHeightFrameLayout;
import fr.m6.m6replay.widget.interceptor.TouchInterceptorRelativeLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import navigation.LifecycleListener;
import navigation.MediaViewHolder;
import navigation.NavigationTarget;
import toothpick.Scope;
import ui.labels.Labeled;

/**
 * Host of the player shown by media.player.MediaPlayerFragment: it builds the media item's queue
 * off the main thread, follows the queue's status, and holds the views, the player overlays and
 * the current control. Media items, queue items and controls receive it as their
 * NavigationTarget. The fragment owns the lifecycle and sets handler, overlay, playerViews and
 * mediaSession itself. In the NavigationTarget contract "muted" stands for full screen (see
 * OverlayController).
 */
public class MediaController implements NavigationTarget, Queue.StatusListener, FullscreenOverlay.VisibilityListener,
        FullscreenOverlay.BoundsChangeListener, PlaybackControls.MutedListener, LifecycleListener {
    public final Context context;
    // The fragment's scope, closed as it stops: MediaPlayerFragment gives the fresh one as it starts.
    public Scope scope;
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public FullscreenOverlay overlay;
    public boolean pictureInPicture;
    public SideViewPresenter sideViewPresenter;
    public AnimationCallbacks viewAnimator;
    public PlayerViews playerViews;
    public MediaSessionCompat mediaSession;
    public MediaItem mediaItem;
    public Queue queue;
    public LoadTask loadTask;
    public MediaPlayer.Status status = MediaPlayer.Status.EMPTY;
    public final List<MediaPlayer.StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    public boolean releaseOnBack = true;
    // Set while touches must not reach the player's children.
    public boolean touchBlocked;
    public Drawable background = new ColorDrawable(Color.BLACK);
    public final AudioFocusManager audioFocusManager;
    public final PlayerLifecycle playerLifecycle = new PlayerLifecycle();
    // Told when the playback controller swaps the player overlay; null (the default) tells no one.
    public OverlayAnalytics analytics;
    // The store that the heartbeat session writes its id to, read when an overlay is reported.
    public final SessionIdStore sessionHelper;

    public MediaController(Context context, Scope scope) {
        this.context = context;
        this.scope = scope;
        this.audioFocusManager = scope.getInstance(AudioFocusManager.class);
        this.sessionHelper = (SessionIdStore) scope.getInstance(Labeled.class);
    }

    public OverlayAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Player analytics that follow the overlays shown over the player, per heartbeat session.
     */
    public interface OverlayAnalytics {
        void onOverlayAttached(String sessionId);

        void onOverlayDetached(String sessionId);
    }

    // region NavigationTarget: full screen through the overlay
    @Override
    public boolean isMuted() {
        return overlay != null && overlay.isMuted();
    }

    @Override
    public void setMuted(boolean fullscreen) {
        if (overlay != null) {
            overlay.setMuted(fullscreen);
        }
    }

    /**
     * Toggles full screen.
     */
    @Override
    public void pause() {
        if (overlay != null) {
            overlay.pause();
        }
    }

    /**
     * True when the overlay may both enter and leave full screen.
     */
    public boolean canHandleBack() {
        return overlay instanceof ActivityOverlayController && ((ActivityOverlayController) overlay).canRotateLandscape();
    }

    /**
     * Whether the activity shows the player in picture-in-picture (MediaPlayerFragment tells it),
     * where the player shows no control: a playback controller shows its control when its video
     * starts outside it (BasePlaybackController.markEnded), hides it on entering it and shows it
     * again on leaving (setRepeat).
     */
    public boolean isReady() {
        return pictureInPicture;
    }
    // endregion

    public Activity getActivity() {
        return overlay instanceof ActivityOverlayController ? ((ActivityOverlayController) overlay).activity : null;
    }

    // region Playback
    public void load(final MediaItem item) {
        // Posted so the item change runs on the handler's thread. A task still building the
        // previous item's queue is cancelled first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setMediaItem(item);
                cancelLoadTask(false);
                if (loadTask == null) {
                    // The item before goes with its queue, so the new one starts as the first did.
                    destroyQueue();
                    setStatus(MediaPlayer.Status.EMPTY);
                    clearViews();
                    start();
                } else {
                    setStatus(MediaPlayer.Status.LOADING);
                }
            }
        });
    }

    /**
     * Acts only when no load task is pending or running: a stopped queue is started, a completed
     * one moves on; without a queue a stopped item is reloaded and a new one begins.
     */
    public void start() {
        if (loadTask != null && !loadTask.isCancelled() && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (queue != null) {
            if (queue.getStatus() == Queue.Status.STOPPED) {
                handler.post(new PlayerRunnable(this, 10));
            } else if (queue.getStatus() == Queue.Status.COMPLETED) {
                play();
            }
        } else if (status == MediaPlayer.Status.STOPPED) {
            prepare();
        } else if (status == MediaPlayer.Status.COMPLETED || status == MediaPlayer.Status.EMPTY) {
            // A newly loaded item has no index yet: this selects its first one.
            play();
        }
    }

    /**
     * Rebuilds the queue of the current item.
     */
    public void prepare() {
        if (mediaItem != null) {
            destroyQueue();
            loadTask = new LoadTask(mediaItem);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Moves to the next item of the media item.
     */
    public void play() {
        setVolume(getPosition() + 1);
    }

    /**
     * Selects the item at index and rebuilds the queue, when the media item accepts the index.
     */
    public void setVolume(int index) {
        if (mediaItem != null && mediaItem.selectItem(index)) {
            destroyQueue();
            loadTask = new LoadTask(mediaItem);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The current index of the media item, -1 without one.
     */
    public int getPosition() {
        return mediaItem != null ? mediaItem.getCurrentIndex() : -1;
    }

    public void stop() {
        cancelLoadTask(true);
        if (queue != null) {
            queue.stop();
        }
        if (overlay != null) {
            ((OverlayController) overlay).detach();
        }
        if (playerViews != null) {
            for (PlayerOverlay<?> playerOverlay : playerViews.overlays.values()) {
                Player<?> player = playerOverlay.getPlayer();
                if (player != null) {
                    player.stop();
                }
            }
        }
    }

    /**
     * Stops, drops the queue and the item, clears the views, then reports EMPTY.
     */
    public void release() {
        stop();
        destroyQueue();
        setMediaItem(null);
        clearViews();
        setStatus(MediaPlayer.Status.EMPTY);
    }

    public void pausePlayback() {
        // A queued resume must not undo this pause.
        handler.removeCallbacks(resumeRunnable);
        if (queue != null) {
            queue.pause();
        } else if (loadTask != null) {
            // PAUSED makes onPostExecute() hook up the new queue without starting it.
            setStatus(MediaPlayer.Status.PAUSED);
        }
        PlayerView control = getCurrentControl();
        if (control != null) {
            control.onPause();
        }
    }

    public void resumePlayback() {
        if (queue != null && queue.getStatus() == Queue.Status.PAUSED) {
            handler.post(resumeRunnable);
        } else if (queue == null && loadTask != null) {
            // LOADING makes onPostExecute() start the queue that pause held back.
            setStatus(MediaPlayer.Status.LOADING);
        } else if (queue == null || queue.getStatus() == Queue.Status.COMPLETED) {
            play();
        }
    }

    public final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (queue != null) {
                // Queue.release() resumes a paused queue.
                queue.release();
            }
            PlayerView control = getCurrentControl();
            if (control != null) {
                control.onResume();
            }
        }
    };

    public void restoreMediaItem(MediaItem item) {
        setMediaItem(item);
    }

    public void setMediaItem(MediaItem item) {
        if (mediaItem != null) {
            mediaItem.cancelJob();
        }
        mediaItem = item;
    }

    public void setStatus(MediaPlayer.Status status) {
        if (this.status != status) {
            this.status = status;
            for (MediaPlayer.StatusListener listener : statusListeners) {
                listener.onStatusChanged(status);
            }
            if (playerViews != null) {
                // The screen is kept on only while LOADING.
                playerViews.rootView.setKeepScreenOn(status == MediaPlayer.Status.LOADING);
            }
        }
    }

    public void cancelLoadTask(boolean resetItem) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
            setStatus(MediaPlayer.Status.STOPPED);
            // The index goes back so it does not stay on an item whose queue was never created.
            if (resetItem && mediaItem != null && queue == null && !mediaItem.previous()) {
                mediaItem.reset();
            }
        }
    }

    public void destroyQueue() {
        cancelLoadTask(false);
        if (queue != null) {
            queue.stop();
            queue.setController(null);
            queue.setMediaPlayer(null);
            queue = null;
        }
    }

    @Override
    public void onStatusChanged(Queue queue, Queue.Status queueStatus) {
        // Events from a queue other than the current one are ignored.
        if (queue == this.queue) {
            MediaPlayer.Status newStatus;
            switch (queueStatus) {
                case STOPPED:
                    newStatus = MediaPlayer.Status.STOPPED;
                    break;
                case PAUSED:
                    newStatus = MediaPlayer.Status.PAUSED;
                    break;
                case COMPLETED:
                    // Between items COMPLETED is reported as PLAYING.
                    newStatus = mediaItem != null && mediaItem.hasNext() ? MediaPlayer.Status.PLAYING : MediaPlayer.Status.COMPLETED;
                    break;
                default:
                    newStatus = MediaPlayer.Status.PLAYING;
                    break;
            }
            setStatus(newStatus);
            if (queueStatus == Queue.Status.COMPLETED) {
                play();
            }
        }
    }
    // endregion

    // region Player overlays
    /**
     * Overlays are cached per PlayerViews, so a new view hierarchy gets new instances. Returns null
     * without views or when the scope cannot supply the class.
     */
    public <T extends PlayerOverlay<?>> PlayerOverlay<?> findOverlay(Class<T> overlayClass) {
        if (playerViews == null) {
            return null;
        }
        PlayerOverlay<?> playerOverlay = playerViews.overlays.get(overlayClass);
        if (playerOverlay == null) {
            try {
                playerOverlay = scope.getInstance(overlayClass);
            } catch (Exception e) {
                return null;
            }
            try {
                if (playerOverlay.getPlayer() == null) {
                    // PlayerOverlay.destroy() creates the player.
                    playerOverlay.destroy();
                }
                playerViews.overlays.put(overlayClass, playerOverlay);
            } catch (Exception e) {
                // Returned but not cached, so the next call tries again.
            }
        }
        return playerOverlay;
    }

    public PlayerOverlay<?> getCurrentOverlay() {
        return playerViews != null ? playerViews.overlay : null;
    }

    public Player<?> getPlayer() {
        PlayerOverlay<?> current = getCurrentOverlay();
        return current != null ? current.getPlayer() : null;
    }

    /**
     * The background group behind the player, whose second child is the end screen filter.
     */
    public RelativeLayout getPlayerContainer() {
        return getEndOverlayLayout();
    }
    // endregion

    // region Controls
    public PlayerView getCurrentControl() {
        return playerViews != null ? playerViews.currentControl : null;
    }

    public PlayerView getCurrentPlayerView() {
        return getCurrentControl();
    }

    public Player<?> getPlayerControls() {
        return getPlayer();
    }

    /**
     * Shows the control bound to controlClass. If the current control already is of that class
     * nothing is rebuilt and onControl is not called. onControl runs once the view is attached.
     */
    @SuppressWarnings("unchecked")
    public <T> void showControl(Class<T> controlClass, Function1<? super T, Unit> onControl) {
        PlayerView current = getCurrentControl();
        if (playerViews == null || (current != null && controlClass.isAssignableFrom(current.getClass()))) {
            return;
        }
        hideControl();
        PlayerView control = playerViews.controls.get(controlClass);
        if (control == null) {
            try {
                control = (PlayerView) scope.getInstance(controlClass);
            } catch (Exception e) {
                control = null;
            }
            if (control != null) {
                control.bindPlayer(mediaPlayer, this);
                playerViews.controls.put(controlClass, control);
            }
        }
        View view = control != null ? control.getView() : null;
        if (view != null) {
            playerViews.controlContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            onControl.invoke((T) control);
            // Once it has its content, the control shows and sets itself up (its listeners, the
            // cast state, what its buttons may offer); release undoes it.
            control.hideControls();
            playerViews.controlContainer.setVisibility(View.VISIBLE);
        } else {
            playerViews.controlContainer.setVisibility(View.GONE);
        }
        playerViews.currentControl = control;
    }

    /**
     * Same, for controls that follow a queue item and its player: both are handed over before
     * onControl runs.
     */
    public <T> void showControl(Class<T> controlClass, final QueueController item, final Player<?> player, final Function1<? super T, Unit> onControl) {
        showControl(controlClass, new Function1<T, Unit>() {
            @Override
            public Unit invoke(T control) {
                if (control instanceof ItemAware) {
                    ((ItemAware) control).setItem(item);
                }
                if (player != null && control instanceof PlayerHost) {
                    ((PlayerHost) control).setPlayer(player);
                }
                return onControl.invoke(control);
            }
        });
    }

    /**
     * Same, for controls that follow a queue item only.
     */
    public <T> void showOwnedControl(Class<T> controlClass, QueueController item, Function1<? super T, Unit> onControl) {
        showControl(controlClass, item, null, onControl);
    }

    public <T> void requestControl(Class<T> controlClass, Function1<? super T, Unit> onControl) {
        showControl(controlClass, onControl);
    }

    public <T> void addControlListener(Class<T> controlClass, Function1<? super T, Unit> onControl) {
        showControl(controlClass, onControl);
    }

    public <T> void invoke(Class<T> controlClass, QueueController item, Player<?> player, Function1<? super T, Unit> onControl) {
        showControl(controlClass, item, player, onControl);
    }

    /**
     * The control is released and its view removed. Without a current control nothing happens.
     */
    public void hideControl() {
        PlayerView control = getCurrentControl();
        if (control != null) {
            control.release();
            playerViews.controlContainer.removeAllViews();
            playerViews.currentControl = null;
        }
    }

    public void hideControls() {
        hideControl();
    }

    public void clearControl() {
        hideControl();
    }

    public void clearControls() {
        hideControl();
    }

    public void clearOverlay() {
        hideControl();
    }
    // endregion

    // region Splash and loading
    public ImageView getImageView() {
        return playerViews != null ? playerViews.imageView : null;
    }

    public ImageView getPosterView() {
        return getImageView();
    }

    public ImageView getBackgroundImageView() {
        return getImageView();
    }

    public RelativeLayout getEndOverlayLayout() {
        return playerViews != null ? playerViews.backgroundView : null;
    }

    /**
     * Hides the current overlay and shows the splash image instead.
     */
    public void showImageView() {
        PlayerOverlay<?> current = getCurrentOverlay();
        if (current != null) {
            current.hide(playerViews.overlayContainer);
        }
        if (playerViews != null) {
            playerViews.overlay = null;
            playerViews.imageView.setVisibility(View.VISIBLE);
            playerViews.overlayContainer.invalidate();
        }
    }

    public void showPoster() {
        showImageView();
    }

    /**
     * Shows the image at url as the splash, with the bundled image at bundlePath as placeholder.
     */
    public void setMetadata(String url, String bundlePath) {
        Bitmap fallback = BundleDrawable.Companion.loadBitmap(context, bundlePath, Bitmap.Config.RGB_565);
        BundleDrawable placeholder = fallback != null
                ? new BundleDrawable(new BitmapDrawable(context.getResources(), fallback), Color.TRANSPARENT, BundleDrawable.ScaleMode.CENTER)
                : null;
        ImageView splash = getImageView();
        if (splash != null) {
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).placeholder(placeholder).into(splash, null);
            } else {
                splash.setImageDrawable(placeholder);
            }
            showImageView();
        }
    }

    public void setMediaImage(String url, String bundlePath) {
        setMetadata(url, bundlePath);
    }

    /**
     * Shows the loading indicator, tinted with the service's colour outside the Z layout.
     */
    public void setService(Service service) {
        if (playerViews != null) {
            if (!ResourcesExtKt.isZEnabled(context.getResources())) {
                playerViews.loadingView.getIndeterminateDrawable().mutate().setColorFilter(Service.themeOf(service).mH3Color, PorterDuff.Mode.SRC_ATOP);
            }
            playerViews.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (playerViews != null) {
            playerViews.loadingView.setVisibility(View.GONE);
            playerViews.loadingView.getIndeterminateDrawable().mutate().setColorFilter(null);
        }
    }

    public void clearViews() {
        hideControl();
        if (playerViews != null) {
            playerViews.imageView.setImageBitmap(null);
            playerViews.imageView.setVisibility(View.GONE);
        }
        showImageView();
        hideLoading();
    }
    // endregion

    // region View and overlay callbacks
    /**
     * Called by the fragment once playerViews is set.
     */
    public void onViewsReady() {
        clearViews();
    }

    public final ViewTreeObserver.OnGlobalLayoutListener bottomMaxHeightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Nothing to adjust in landscape, or before a player view or splash is there.
            if (playerViews == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            Player<?> player = getPlayer();
            if ((player != null ? player.getView() : getImageView()) == null) {
                return;
            }
            // The bottom side view gets what a 16:9 player leaves of the height.
            View root = playerViews.rootView;
            int availableHeight = Math.max(0, root.getHeight() - (int) (root.getWidth() / 16f * 9f) - 10);
            if (playerViews.bottomContainer.getMaxHeight() != availableHeight) {
                playerViews.bottomContainer.setMaxHeight(availableHeight);
            }
        }
    };

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (playerViews == null) {
            return;
        }
        // The bottom height is followed only while the player is visible.
        if (visible) {
            playerViews.rootView.getViewTreeObserver().addOnGlobalLayoutListener(bottomMaxHeightListener);
        } else {
            playerViews.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(bottomMaxHeightListener);
        }
    }

    @Override
    public void onBoundsChanged(int x, int y, int width, int height) {
        PlayerView control = getCurrentControl();
        if (control != null) {
            control.onBoundsChanged(x, y, width, height);
        }
    }

    @Override
    public void onMutedChanged(boolean fullscreen) {
        PlayerView control = getCurrentControl();
        if (control != null) {
            control.onMutedChanged(fullscreen);
        }
        TaggingPlanSet.INSTANCE.reportPlayerFullscreenEvent(fullscreen);
    }
    // endregion

    /**
     * Audio focus follows the fragment: taken on resume, given back on pause.
     */
    public final class PlayerLifecycle {
        public void onResume() {
            audioFocusManager.requestAudioFocus();
        }

        public void onPause() {
            audioFocusManager.abandonAudioFocus();
        }
    }

    /**
     * Builds the queue of one media item off the main thread.
     */
    public final class LoadTask extends AsyncTask<Void, Void, Queue> {
        private final MediaItem item;

        public LoadTask(MediaItem item) {
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            // Listeners see LOADING before the background work starts.
            setStatus(MediaPlayer.Status.LOADING);
            item.initialize(MediaController.this);
        }

        @Override
        protected Queue doInBackground(Void... params) {
            return item.createQueue(MediaController.this);
        }

        @Override
        protected void onPostExecute(Queue result) {
            if (!isCancelled()) {
                item.onQueueLoaded(MediaController.this, result);
                loadTask = null;
                queue = result;
                result.setController(MediaController.this);
                result.setMediaPlayer(mediaPlayer);
                result.addStatusListener(MediaController.this);
                // pause() sets PAUSED to hold the new queue back.
                if (status == MediaPlayer.Status.LOADING || status == MediaPlayer.Status.PLAYING) {
                    queue.start();
                }
            } else if (queue == null && loadTask == null) {
                setStatus(MediaPlayer.Status.EMPTY);
            }
        }
    }

    /**
     * The views of R.layout.media_player_impl, with the player overlays and controls made for
     * them.
     */
    public static final class PlayerViews implements MediaViewHolder {
        public final TouchInterceptorRelativeLayout rootView;
        public final RelativeLayout overlayContainer;
        public final FrameLayout controlContainer;
        public final ImageView imageView;
        public final ProgressBar loadingView;
        public final FrameLayout rightContainer;
        public final MaxHeightFrameLayout bottomContainer;
        public final RelativeLayout backgroundView;
        public final HashMap<Class<?>, PlayerOverlay<?>> overlays = new HashMap<>();
        public final HashMap<Class<?>, PlayerView> controls = new HashMap<>();
        public PlayerOverlay<?> overlay;
        public PlayerView currentControl;
        // Whether the current gesture was taken by a detector, so the children do not get it.
        public boolean handled;
        public GestureDetectorCompat gestureDetector;
        public ScaleGestureDetector scaleGestureDetector;

        public PlayerViews(View view) {
            rootView = (TouchInterceptorRelativeLayout) view;
            overlayContainer = view.findViewById(R.id.player_view);
            controlContainer = view.findViewById(R.id.control_view);
            imageView = view.findViewById(R.id.splash_image);
            loadingView = view.findViewById(R.id.loading);
            rightContainer = view.findViewById(R.id.right_side);
            bottomContainer = view.findViewById(R.id.bottom_side);
            backgroundView = view.findViewById(R.id.background_view);
        }

        public static void pause(PlayerViews views) {
            if (views.overlay != null) {
                views.overlay.onPlayerPaused();
            }
        }

        public static void resume(PlayerViews views) {
            if (views.overlay != null) {
                views.overlay.onPlayerResumed();
            }
        }

        public View getView() {
            return rootView;
        }

        public RelativeLayout getPlayerView() {
            return overlayContainer;
        }

        @Override
        public ViewGroup getContentView() {
            return rootView;
        }

        @Override
        public RelativeLayout getPlayerViewGroup() {
            return overlayContainer;
        }

        @Override
        public View getTransitionTarget() {
            return overlayContainer;
        }

        @Override
        public MaxHeightFrameLayout getMaxHeightLayout() {
            return bottomContainer;
        }

        @Override
        public FrameLayout getFrameLayout() {
            return rightContainer;
        }

        /**
         * true puts the player group back beside the side views (it ends where they begin); false
         * lets it span the whole player while a side view moves.
         */
        @Override
        public void setPlayerVisible(boolean aligned) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlayContainer.getLayoutParams();
            int horizontalAnchor = aligned ? R.id.right_side : 0;
            params.addRule(RelativeLayout.START_OF, horizontalAnchor);
            params.addRule(RelativeLayout.LEFT_OF, horizontalAnchor);
            params.addRule(RelativeLayout.ABOVE, aligned ? R.id.bottom_side : 0);
            overlayContainer.setLayoutParams(params);
        }
    }
}
