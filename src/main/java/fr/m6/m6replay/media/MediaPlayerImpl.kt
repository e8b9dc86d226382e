/*
 * Drives media playback inside a view hierarchy. A MediaItem is turned into a Queue on a
 * background AsyncTask, and the queue then plays through PlayerComponent and Control instances
 * that are taken from the toothpick scope and cached in the ViewHolder. Queue status callbacks are
 * mapped onto MediaPlayer.Status and sent to registered listeners; when a queue entry completes,
 * the item index advances and a new queue is built. A Presenter decides where the content view
 * appears (visible, fullscreen, detached), and touch, gesture and key handling on that view drive
 * it. Call order matters: onCreate creates the Handler that play, start and pause use,
 * onCreateView builds the holder that the view methods need, and onDestroyView releases players
 * and drops the holder.
 */
package fr.m6.m6replay.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.view.GestureDetectorCompat

import com.squareup.picasso.Picasso

import app.animation.AnimationCallbacks
import app.overlay.FullscreenOverlay
import tagging.TaggingPlanSet
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.media.anim.bounds.AbstractAnimatedBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.BoundsLocker
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.control.Control
import fr.m6.m6replay.media.control.QueueItemControl
import fr.m6.m6replay.media.item.MediaItem
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.presenter.ActivityPresenter
import fr.m6.m6replay.media.presenter.Presenter
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.util.isZEnabled
import fr.m6.m6replay.widget.MaxHeightFrameLayout
import fr.m6.m6replay.widget.interceptor.TouchInterceptorRelativeLayout
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener
import fr.evradex.app.R
import navigation.MediaViewHolder

import java.util.concurrent.CopyOnWriteArrayList

import toothpick.Scope

class MediaPlayerImpl(override val context: Context, override val scope: Scope, mHandleKeyEvents: Boolean) : MediaPlayer, MediaPlayerController, Queue.StatusListener, Presenter.OnVisibilityChangedListener, Presenter.OnLocationOnScreenChangedListener, FullScreenable.OnFullScreenModeChangedListener, Detachable.OnDetachedModeChangedListener {
    /**
     * Non-null only between onCreateView and onDestroyView; most view methods check it and do
     * nothing while it is null.
     */
    @JvmField var mHolder: ViewHolder? = null
    /**
     * Created in onCreate; handler, play, pause and start use it with !!, so they must not run
     * before onCreate.
     */
    @JvmField var mHandler: Handler? = null
    @JvmField var mMediaItem: MediaItem? = null
    /**
     * Set in QueueAsyncTask.onPostExecute and cleared by destroyQueue; restart and setCurrentIndex
     * call destroyQueue before starting a new task, so a new queue never lands on top of a live
     * one.
     */
    var mQueue: Queue? = null
    /**
     * Non-null while a queue is being built; a successful onPostExecute clears it, and so does
     * cancelQueueAsyncTask.
     */
    var mQueueAsyncTask: QueueAsyncTask? = null
    /**
     * addListener and addStatusListener both register here; copy-on-write lets a listener add or
     * remove listeners while setStatus is iterating.
     */
    @JvmField val mListeners = CopyOnWriteArrayList<MediaPlayer.StatusListener>()
    /**
     * Read only when getPlayerComponent creates a new player, which gets this volume.
     */
    var mVolume = 1.0f
    @JvmField var mPresenter: Presenter? = null

    /**
     * Starts as EMPTY and normally changes through setStatus; onCreate is the one place that
     * writes it directly, without notifying listeners.
     */
    @JvmField var mStatus: MediaPlayer.Status? = MediaPlayer.Status.EMPTY

    @JvmField var mBoundsPresenter: BoundsPresenter? = null
    @JvmField var mSideViewPresenter: SideViewPresenter? = null

    @JvmField val mAudioFocusManager: AudioFocusManager

    /**
     * When false, the dispatch listener set in onCreateView consumes every touch, so no child view
     * receives one.
     */
    var mTouchEventsEnabled = true
    var mHandleKeyEvents: Boolean

    /**
     * When true, a back press that does not leave fullscreen resets the whole player instead of
     * going to the control.
     */
    var mResetOnBackPress = true
    var mBackgroundDrawable: Drawable
    /**
     * Only an ActivityPresenter exposes an activity; any other presenter, or none, gives null.
     */
    override val activity: Activity?
        get() {
            val presenter = mPresenter
            return if (presenter is ActivityPresenter) {
                presenter.activity
            } else null
        }

    override val splash: ImageView?
        get() = if (mHolder != null) {
            mHolder!!.splashImageView
        } else null

    override val backgroundViewGroup: RelativeLayout?
        get() = if (mHolder != null) {
            mHolder!!.backgroundViewGroup
        } else null

    override val mediaPlayerViews: MediaPlayerViews?
        get() = mHolder

    override val handler: Handler
        get() {
            return mHandler!!
        }

    override fun getBoundsPresenter(): BoundsPresenter? {
        return mBoundsPresenter
    }

    override fun getSideViewPresenter(): SideViewPresenter? = mSideViewPresenter

    override fun getMediaItem(): MediaItem? {
        return mMediaItem
    }

    /**
     * Gives -1 when there is no item. next() then calls setCurrentIndex(0), which does nothing
     * because mMediaItem is null.
     */
    override fun getCurrentIndex(): Int = mMediaItem?.currentIndex ?: -1

    // This player shows through a Presenter and a BoundsPresenter: it has no overlay, tracker or
    // media session of its own.
    override fun getMediaSession(): MediaSessionCompat? = null

    override fun getPlaybackTracker(): FullscreenOverlay? = null

    override fun getOverlay(): AnimationCallbacks? = null

    // Picture-in-picture: nothing tells this player (the bound service's) of it.
    override fun isReady(): Boolean = false

    /**
     * Null while no player component is current, for example after showSplash has cleared it.
     */
    override val currentPlayer: Player<*>?
        get() {
            val currentPlayerComponent = currentPlayerComponent
            return currentPlayerComponent?.player
        }

    override fun canToggleFullScreen(): Boolean {
        val presenter = mPresenter
        return presenter != null && presenter.canToggleFullScreen()
    }

    override fun isFullScreen(): Boolean {
        val presenter = mPresenter
        // The presenter must also implement FullScreenable for this cast, and for the one in
        // toggleFullScreen.
        return presenter != null && (presenter as FullScreenable).isFullScreen
    }

    override fun toggleFullScreen() {
        val presenter = mPresenter
        if (presenter != null) {
            (presenter as FullScreenable).toggleFullScreen()
        }
    }

    override fun setFullScreen(fullScreen: Boolean) {
        val presenter = mPresenter
        if (presenter != null) {
            presenter.isFullScreen = fullScreen
        }
    }

    /**
     * A duplicate registration is ignored, so each listener is notified once per status change.
     */
    override fun addListener(listener: MediaPlayer.Listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    override fun removeListener(listener: MediaPlayer.Listener) {
        mListeners.remove(listener)
    }

    override fun addStatusListener(listener: MediaPlayer.StatusListener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    override fun removeStatusListener(listener: MediaPlayer.StatusListener) {
        mListeners.remove(listener)
    }

    /**
     * A task counts as running when it exists, is not cancelled and is PENDING or RUNNING. In that
     * case nothing happens here, because onPostExecute starts the queue itself while the status is
     * LOADING or PLAYING. Otherwise a STOPPED queue is restarted and a COMPLETED one advances to
     * the next index. Without a queue, a STOPPED status rebuilds the queue through restart and a
     * COMPLETED one advances. A paused or playing queue is left alone.
     */
    override fun start() {
        val task = mQueueAsyncTask
        val status = if (task != null) task.status else null
        val taskCancelled = task == null || task.isCancelled()
        val taskRunning = !taskCancelled && (status == AsyncTask.Status.PENDING || status == AsyncTask.Status.RUNNING)
        if (!taskRunning) {
            val queue = mQueue
            if (queue != null) {
                when (queue.status) {
                    // Posted, so the queue starts on a later handler turn, after this call has
                    // returned.
                    Queue.Status.STOPPED -> mHandler!!.post { mQueue!!.start() }
                    Queue.Status.COMPLETED -> next()
                    else -> {}
                }
            } else {
                when (mStatus) {
                    MediaPlayer.Status.STOPPED -> restart()
                    MediaPlayer.Status.COMPLETED -> next()
                    else -> {}
                }
            }
        }
    }

    /**
     * Passing true to cancelQueueAsyncTask rewinds the item selection that the pending task was
     * built for. The queue is stopped but kept, so start can resume it. Every cached player is
     * stopped, not just the current one.
     */
    override fun stop() {
        if (mQueueAsyncTask != null) cancelQueueAsyncTask(true)
        if (mQueue != null) {
            mQueue!!.stop()
        }
        if (mPresenter != null) {
            mPresenter!!.hide()
        }
        if (mHolder != null) {
            for (playerComponent in mHolder!!.playerComponentMap.values) {
                val player = playerComponent.player
                player?.stop()
            }
        }
    }

    /**
     * stop runs first so players and the presenter are halted before the queue is torn down.
     * setMediaItem(null) cancels the item's job. The final EMPTY status tells listeners the player
     * is blank, and it makes a later performPlay select an item through next().
     */
    override fun reset() {
        stop()
        destroyQueue()
        setMediaItem(null)
        clearViews()
        setStatus(MediaPlayer.Status.EMPTY)
    }

    /**
     * Rebuilds the queue for the current index without changing it; with no item this does
     * nothing.
     */
    override fun restart() {
        if (mMediaItem != null) {
            destroyQueue()
            mQueueAsyncTask = QueueAsyncTask(mMediaItem!!)
            mQueueAsyncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * The index is applied only if selectItem accepts it. Otherwise nothing changes and any
     * running queue keeps going. Example: next() at index 2 asks for 3; if selectItem returns
     * false, playback of 2 is untouched.
     */
    override fun setCurrentIndex(index: Int) {
        if (mMediaItem != null && mMediaItem!!.selectItem(index)) {
            val mediaItem = mMediaItem!!
            destroyQueue()
            mQueueAsyncTask = QueueAsyncTask(mediaItem)
            mQueueAsyncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    fun next() {
        setCurrentIndex(getCurrentIndex() + 1)
    }

    /**
     * The pending resumeRunnable is removed first, so a pause right after resume wins. With a
     * queue, its own status callback reports PAUSED. With only a loading task, PAUSED is set here,
     * and onPostExecute then leaves the new queue unstarted, because it starts only on LOADING or
     * PLAYING.
     */
    override fun pause() {
        mHandler!!.removeCallbacks(resumeRunnable)
        if (mQueue != null) {
            mQueue!!.pause()
        } else if (mQueueAsyncTask != null) {
            setStatus(MediaPlayer.Status.PAUSED)
        }
        if (currentControl != null) {
            currentControl!!.onPause()
        }
    }

    /**
     * A paused queue is resumed through the posted runnable. With no queue, or a completed one,
     * playback moves to the next index.
     */
    fun resume() {
        if (mQueue != null && mQueue!!.status === Queue.Status.PAUSED) {
            mHandler!!.post(resumeRunnable)
        } else if (mQueue == null || mQueue!!.status === Queue.Status.COMPLETED) {
            next()
        }
    }

    /**
     * Posted by resume and removed by pause.
     */
    val resumeRunnable = Runnable {
        if (mQueue != null) {
            mQueue!!.release()
        }
        if (currentControl != null) {
            currentControl!!.onResume()
        }
    }

    /**
     * Unchecked cast; the component's player is assumed to handle ResourceType because its class
     * was requested with that type.
     */
    override fun <ResourceType : Resource> getPlayer(playerComponentClass: Class<out PlayerComponent<ResourceType>>): Player<ResourceType>? {
        val playerComponent = getPlayerComponent(playerComponentClass)
        return playerComponent?.player as Player<ResourceType>?
    }

    /**
     * Looks in the holder's cache first, then asks the scope. A new component gets its player
     * created lazily with mVolume and is cached under the requested class. If createPlayer or
     * setVolume throws, the component is returned but not cached, so the next call asks the scope
     * again. The cache lives in the ViewHolder, so onDestroyView discards it.
     */
    fun getPlayerComponent(playerComponentClass: Class<out PlayerComponent<*>>): PlayerComponent<*>? {
        // Nothing to do if not bound to a view
        if (mHolder == null) {
            return null
        }

        // Obtain player component
        var playerComponent: PlayerComponent<*>? = mHolder!!.playerComponentMap[playerComponentClass]
        if (playerComponent == null) {
            // Get instance
            try {
                playerComponent = scope.getInstance(playerComponentClass) as PlayerComponent<*>
            } catch (e: Exception) {
                // Creation failed or the player component is not bound
                return playerComponent
            }

            // Create player
            try {
                if (playerComponent!!.player == null) {
                    playerComponent.createPlayer()
                    playerComponent.player!!.setVolume(mVolume)
                }
                mHolder!!.playerComponentMap[playerComponentClass] = playerComponent
            } catch (e: Exception) {
                // The component is still returned, but not cached
            }
        }
        return playerComponent
    }

    /**
     * This may create and cache the component; the player is prepared in the player view group but
     * not shown.
     */
    override fun preparePlayer(playerComponentClass: Class<out PlayerComponent<*>>) {
        val playerComponent = getPlayerComponent(playerComponentClass)
        if (mHolder != null && playerComponent != null) {
            playerComponent.preparePlayer(mHolder!!.playerViewGroup)
        }
    }

    /**
     * Does nothing when the current component is already an instance of the requested class, and a
     * subclass counts. Otherwise the old player is hidden, the splash is cleared and hidden, and
     * the new player is shown and recorded. If the new component is unavailable, the current
     * component becomes null and the splash is left as it was.
     */
    override fun showPlayer(playerComponentClass: Class<out PlayerComponent<*>>) {
        val current = currentPlayerComponent
        if (current == null || !playerComponentClass.isAssignableFrom(current.javaClass)) {
            if (current != null) {
                current.hidePlayer(mHolder!!.playerViewGroup)
            }
            val playerComponent = getPlayerComponent(playerComponentClass)
            if (playerComponent != null) {
                if (mHolder != null) {
                    mHolder!!.splashImageView.setImageBitmap(null)
                    mHolder!!.splashImageView.visibility = View.GONE
                }
                playerComponent.showPlayer(mHolder!!.playerViewGroup)
            }
            if (mHolder != null) {
                mHolder!!.currentPlayerComponent = playerComponent
            }
            mHolder!!.playerViewGroup.invalidate()
        }
    }

    /**
     * Hides the current player and forgets it, then makes the splash view visible. The image
     * itself is not changed.
     */
    override fun showSplash() {
        val playerComponent = currentPlayerComponent
        if (playerComponent != null) {
            playerComponent.hidePlayer(mHolder!!.playerViewGroup)
        }
        if (mHolder != null) {
            mHolder!!.currentPlayerComponent = null
        }
        if (mHolder != null) {
            mHolder!!.splashImageView.visibility = View.VISIBLE
            mHolder!!.playerViewGroup.invalidate()
        }
    }

    /**
     * The placeholder wraps a bitmap from the app bundle chosen by orientation. With a non-empty
     * URL, Picasso loads into the splash and shows the placeholder while loading. With a null or
     * empty URL, the placeholder is set directly. Nothing happens until onCreateView has bound the
     * views.
     */
    override fun showSplash(url: String?, orientation: String?) {
        val fallback = BundleDrawable.loadBitmap(context, orientation, Bitmap.Config.RGB_565)
        var placeholder: BundleDrawable? = null
        if (fallback != null || Color.alpha(Color.TRANSPARENT) != 0) {
            placeholder = BundleDrawable(BitmapDrawable(context.resources, fallback), Color.TRANSPARENT, BundleDrawable.ScaleMode.CENTER)
        }
        val splash = splash
        if (splash != null) {
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).apply { if (placeholder != null) placeholder(placeholder) }.into(splash, null)
            } else {
                splash.setImageDrawable(placeholder)
            }
            showSplash()
        }
    }

    /**
     * The control is reset, and a QueueItemControl is detached from its item. Its view is removed,
     * but the control stays in controlsMap for reuse.
     */
    override fun hideControl() {
        val control = currentControl
        if (control != null) {
            control.reset()
            if (control is QueueItemControl) {
                control.detach()
            }
            if (mHolder != null) {
                mHolder!!.controlViewGroup.removeAllViews()
            }
            if (mHolder != null) {
                mHolder!!.currentControl = null
            }
        }
    }

    /**
     * The wrapped callback runs in this order: the queue item is attached, then the player, then
     * the caller's callback.
     */
    override fun <ControlType : fr.m6.m6replay.media.control.PlayerControl> showControl(controlClass: Class<ControlType>, item: QueueItem, player: Player<out Resource>, callback: (ControlType) -> Unit) {
        val playerCallback: (ControlType) -> Unit = { control ->
            control.attachPlayer(player)
            callback(control)
        }
        showControl(controlClass, queueItemCallback(item, playerCallback))
    }

    override fun <ControlType : QueueItemControl> showControl(controlClass: Class<ControlType>, item: QueueItem, callback: (ControlType) -> Unit) {
        showControl(controlClass, queueItemCallback(item, callback))
    }

    // Attaches the queue item to the control before handing it to the callback
    private fun <ControlType : QueueItemControl> queueItemCallback(item: QueueItem, callback: (ControlType) -> Unit): (ControlType) -> Unit = { control ->
        control.attach(item)
        callback(control)
    }

    /**
     * Does nothing when the current control is already an instance of controlClass, and in that
     * case the callback is not called. Otherwise the old control is hidden, and a control is taken
     * from controlsMap or created by the scope and init'd. It is cached under the requested class
     * and under its concrete class, so asking for either later reuses it.
     */
    override fun <ControlType : Control> showControl(controlClass: Class<ControlType>, callback: (ControlType) -> Unit) {
        val control = currentControl
        if (control == null || !controlClass.isAssignableFrom(control.javaClass)) {

            hideControl()

            // Get control view
            val newControl = if (mHolder != null) {
                var locControl: Control? = null
                if (mHolder != null && controlClass != null) {
                    locControl = mHolder!!.controlsMap[controlClass]
                    if (locControl == null) {
                        // Get instance
                        try {
                            locControl = scope.getInstance(controlClass) as Control
                        } catch (e: Exception) {
                            // Creation failed or the control is not bound
                            locControl = null
                        }

                        if (locControl != null) {
                            // Init
                            try {
                                locControl.init(this, this)
                                mHolder!!.controlsMap[controlClass] = locControl
                                if (locControl.javaClass != controlClass) {
                                    // The control is a sub-class
                                    mHolder!!.controlsMap[locControl.javaClass] = locControl
                                }
                            } catch (e: Exception) {
                                // The control is still shown, but may not be cached
                            }
                        }
                    }
                }
                locControl
            } else null
            val newView = newControl?.view

            // Show view
            if (mHolder != null) {
                // Order: the view is added, the callback runs (attaching item and player), the
                // group is shown, and only then does setup run, so setup sees what the callback
                // attached. A control without a view hides the group but still becomes current.
                if (newView != null) {
                    mHolder!!.controlViewGroup.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Unchecked cast; the control came from the map or the scope under
                    // controlClass.
                    callback(newControl as ControlType)
                    mHolder!!.controlViewGroup.visibility = View.VISIBLE
                    if (newControl != null) {
                        newControl.setup()
                    }
                } else {
                    mHolder!!.controlViewGroup.visibility = View.GONE
                }
            }
            if (mHolder != null) {
                mHolder!!.currentControl = newControl
            }
        }
    }

    /**
     * mutate gives this spinner its own drawable state, so the tint does not reach other users of
     * the same drawable. The tint is the service theme's mH3Color and is skipped when isZEnabled
     * is set.
     */
    override fun showLoading(service: Service) {
        if (mHolder != null) {
            if (!context.resources.isZEnabled) {
                mHolder!!.loadingView.indeterminateDrawable.mutate().setColorFilter(Service.themeOf(service).mH3Color, PorterDuff.Mode.SRC_ATOP)
            }
            mHolder!!.loadingView.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (mHolder != null) {
            mHolder!!.loadingView.visibility = View.GONE
            // The color filter is cleared so the next showLoading starts from an untinted spinner.
            mHolder!!.loadingView.indeterminateDrawable.mutate().colorFilter = null
        }
    }

    /**
     * setCurrentIndex advances the item before starting the task. With resetItem and no queue yet,
     * that advance is undone: previous() steps back, or reset() runs when previous() cannot. The
     * status becomes STOPPED whether or not the selection is rewound.
     */
    fun cancelQueueAsyncTask(resetItem: Boolean) {
        if (mQueueAsyncTask != null) {
            mQueueAsyncTask!!.cancel(true)
            mQueueAsyncTask = null
            setStatus(MediaPlayer.Status.STOPPED)
            if (resetItem && mMediaItem != null && mQueue == null) {
                if (!mMediaItem!!.previous()) {
                    mMediaItem!!.reset()
                }
            }
        }
    }

    /**
     * The pending task is cancelled without rewinding. The old queue is then stopped and unhooked
     * from this player, and onStatusChanged also ignores any queue other than mQueue.
     */
    fun destroyQueue() {
        cancelQueueAsyncTask(false)
        if (mQueue != null) {
            mQueue!!.stop()
            mQueue!!.setController(null)
            mQueue!!.setMediaPlayer(null)
            mQueue!!.addStatusListener(null)
            mQueue = null
        }
    }

    /**
     * The previous item's job is cancelled even when the same item is being set again.
     */
    fun setMediaItem(mediaItem: MediaItem?) {
        if (mMediaItem != null) {
            mMediaItem!!.cancelJob()
        }
        mMediaItem = mediaItem
    }

    override fun getStatus(): MediaPlayer.Status? {
        return mStatus
    }

    /**
     * Listeners are notified only on a real change. The contains check skips a listener that an
     * earlier listener removed during this loop, since the loop walks a snapshot. The screen is
     * kept on only while LOADING.
     */
    fun setStatus(status: MediaPlayer.Status?) {
        if (mStatus !== status) {
            mStatus = status
            for (listener in mListeners) {
                if (mListeners.contains(listener)) {
                    listener.onStatusChanged(mStatus)
                }
            }
            if (mHolder != null) {
                mHolder!!.contentView.keepScreenOn = mStatus == MediaPlayer.Status.LOADING
            }
        }
    }

    override fun getPresenter(): Presenter? {
        return mPresenter
    }

    val currentPlayerComponent: PlayerComponent<*>?
        get() {
            return if (mHolder != null) {
                mHolder!!.currentPlayerComponent
            } else null
        }
    val currentControl: Control?
        get() {
            return if (mHolder != null) {
                mHolder!!.currentControl
            } else null
        }

    /**
     * hideControl removes the control and the splash image is cleared. showSplash then makes the
     * emptied splash visible again and drops the current player, so the view ends up as a blank
     * splash with no player and no spinner.
     */
    fun clearViews() {
        hideControl()
        if (mHolder != null) {
            mHolder!!.splashImageView.setImageBitmap(null)
            mHolder!!.splashImageView.visibility = View.GONE
        }
        showSplash()
        hideLoading()
    }

    /**
     * The restored status is never LOADING or PLAYING, because onSaveInstanceState maps those to
     * STOPPED. A later start() therefore rebuilds the queue through restart.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        mHandler = Handler()

        // Restore state
        if (savedInstanceState != null) {
            setMediaItem(savedInstanceState.getParcelable(STATE_MEDIA_ITEM))
            // Restored by ordinal. If the key is missing, getInt gives 0, which selects the first
            // Status constant.
            mStatus = MediaPlayer.Status.values()[savedInstanceState.getInt(STATE_STATUS)]
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Builds the holder and wires touch, gesture and key handling. The content view is then
        // handed to the presenter and the side view presenter, and clearViews starts it as a blank
        // splash.
        val root = inflater.inflate(R.layout.media_player_impl, container, false)
        mHolder = ViewHolder(root)
        mHolder!!.contentView.background = mBackgroundDrawable
        // Both gesture detectors see every event before any child does. Returning true consumes
        // the event, so children get nothing while touch is disabled or while a tap or scale
        // gesture is in progress.
        mHolder!!.contentView.setOnDispatchTouchEventListener(object : OnDispatchTouchEventListener {
            override fun onDispatchTouchEvent(event: MotionEvent): Boolean {
                if (mTouchEventsEnabled) {
                    val holder = mHolder!!
                    val gestureHandled = holder.gestureDetector?.onTouchEvent(event) == true
                    holder.scaleGestureDetector?.onTouchEvent(event)
                    holder.currentGestureHandled = gestureHandled || holder.scaleGestureDetector?.isInProgress == true
                }
                // Don't dispatch touch events to children if touch is disabled or if it is handled by a gesture detector:
                // a consumed event never reaches the layout's own dispatch, so nothing needs intercepting.
                return !mTouchEventsEnabled || mHolder!!.currentGestureHandled
            }
        })
        // Drags a detached presenter. Its new position is its position at touch-down plus the raw
        // pointer delta. Example: presenter at (100,200) with the pointer moving from (50,50) to
        // (80,40) gives (130,190). Returning true on down keeps the later move events coming.
        mHolder!!.contentView.setOnTouchListener(object : View.OnTouchListener {
            private var mInitialX = 0f
            private var mInitialY = 0f
            private var mInitialPosition: Point? = null
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                        mInitialX = event.rawX
                        mInitialY = event.rawY
                        mInitialPosition = mPresenter!!.position
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (mPresenter!!.isDetached && mInitialPosition != null) {
                            val newX = mInitialPosition!!.x + (event.rawX - mInitialX).toInt()
                            val newY = mInitialPosition!!.y + (event.rawY - mInitialY).toInt()
                            mPresenter!!.setPosition(newX, newY)
                            return true
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                        mInitialX = 0f
                        mInitialY = 0f
                        mInitialPosition = null
                        return true
                    }
                }
                return mHolder!!.currentGestureHandled
            }
        })
        // A double tap toggles fullscreen. A long press flips detached mode, which
        // onDetachedModeChanged then handles.
        mHolder!!.gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                toggleFullScreen()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                mPresenter!!.isDetached = !mPresenter!!.isDetached
            }
        })
        // Only the last span change counts. A positive value (fingers spreading, e.g. span 300 to
        // 320 gives +20) enters fullscreen when the gesture ends, and pinching leaves it.
        mHolder!!.scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            private var mLastDirection = 0f
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                mLastDirection = detector.currentSpan - detector.previousSpan
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                setFullScreen(mLastDirection > 0)
            }
        })
        // Same rules as dispatchKeyEvent. Back on key-up first leaves fullscreen when it can,
        // otherwise resets if mResetOnBackPress is set. Any other key is dispatched to the current
        // control's view.
        mHolder!!.contentView.setOnKeyListener { v, keyCode, event ->
            if (mHandleKeyEvents && mPresenter != null && mPresenter!!.isVisible) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (isFullScreen() && canToggleFullScreen()) {
                        setFullScreen(false)
                        return@setOnKeyListener true
                    } else if (mResetOnBackPress) {
                        reset()
                        return@setOnKeyListener true
                    }
                }
                val currentControl = currentControl
                val currentControlView = currentControl?.view
                return@setOnKeyListener currentControlView != null && event.dispatch(currentControlView, currentControlView.keyDispatcherState, currentControlView)
            }
            false
        }
        if (mPresenter != null) {
            mPresenter!!.setView(mHolder!!.contentView)
        }
        if (mSideViewPresenter != null) {
            mSideViewPresenter!!.attach(mHolder!!, this)
        }
        clearViews()
        return mHolder!!.contentView
    }

    /**
     * In portrait, the bottom side view may use the height left under a 16:9 player, less 10 px
     * and never below 0. Example: 1080x1920 gives a player height of 607 (from 607.5), so 1920 -
     * 607 - 10 = 1303. The value is written only when it differs.
     */
    val mBottomMaxHeightGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Nothing to adjust in landscape mode
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return
            }

            // Video not ready
            val player = currentPlayerComponent?.player
            val playerView = if (player != null) player.view else splash
            if (playerView == null) {
                return
            }

            // Get available height
            val availableHeight = Math.max(0, mHolder!!.contentView.height - (mHolder!!.contentView.width / 16f * 9f).toInt() - 10)

            // Update bottom max height if needed
            val bottomSideViewGroup = mHolder!!.bottomSideViewGroup
            if (bottomSideViewGroup.maxHeight != availableHeight) {
                bottomSideViewGroup.maxHeight = availableHeight
            }
        }
    }
    // Posted by the service after a configuration change: the presenter it captured, then the
    // current control, follow the new configuration.
    fun performConfigurationChanged(presenter: Presenter, newConfig: Configuration) {
        presenter.onConfigurationChanged(newConfig)
        currentControl?.onConfigurationChanged(newConfig)
    }


    /**
     * The layout listener is active only while visible, and removal needs the same instance. This
     * requires a bound view.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            mHolder!!.contentView.viewTreeObserver.addOnGlobalLayoutListener(mBottomMaxHeightGlobalLayoutListener)
        } else {
            mHolder!!.contentView.viewTreeObserver.removeOnGlobalLayoutListener(mBottomMaxHeightGlobalLayoutListener)
        }
    }

    override fun onLocationOnScreenChanged(left: Int, top: Int, right: Int, bottom: Int) {
        val currentControl = currentControl
        currentControl?.onLocationOnScreenChanged(left, top, right, bottom)
    }

    /**
     * Status is stored by ordinal. LOADING and PLAYING are saved as STOPPED, so a restore never
     * claims playback that is not running.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            outState.putParcelable(STATE_MEDIA_ITEM, mMediaItem)

            // Don't store loading or playing state, restore player as STOPPED if it was LOADING or PLAYING
            val status = when (mStatus) {
                MediaPlayer.Status.LOADING, MediaPlayer.Status.PLAYING -> MediaPlayer.Status.STOPPED
                else -> mStatus
            }
            outState.putInt(STATE_STATUS, status!!.ordinal)
        }
    }

    /**
     * Order: stop playback, unbind the view from the presenter, then reset the side views. Every
     * locked bound is unlocked and every pending bounds animation cancelled, with keys copied into
     * lists before looping. Every cached player is released and the holder dropped, and all
     * handler callbacks, including a pending performPlay or resume, are cleared.
     */
    fun onDestroyView() {
        stop()
        if (mPresenter != null) {
            mPresenter!!.setView(null)
        }
        if (mSideViewPresenter != null) {
            mSideViewPresenter!!.reset()
        }
        if (mBoundsPresenter != null) {
            // The bounds presenter must be an AbstractAnimatedBoundsPresenter for this cast.
            val boundsPresenter = mBoundsPresenter as AbstractAnimatedBoundsPresenter<*>
            val boundsLocker: BoundsLocker = boundsPresenter.mBoundsLocker
            for (view in boundsLocker.map.keys.toList()) {
                boundsLocker.unlock(view)
            }
            for (view in boundsPresenter.mMap.keys.toList()) {
                boundsPresenter.cancel(view)
            }
        }
        if (mHolder != null) {
            for (playerComponent in mHolder!!.playerComponentMap.values) {
                playerComponent.release()
            }
            mHolder = null
        }
        mHandler!!.removeCallbacksAndMessages(null)
    }

    /**
     * The first presenter gets this player registered as its visibility, location, fullscreen and
     * detached listener. A later one takes over through replace(old), with playback paused around
     * the swap and resumed when the queue was playing. Passing null removes the current presenter
     * after hiding it.
     */
    fun setPresenter(presenter: Presenter?) {
        if (mPresenter != null) {
            val playing = mQueue != null && mQueue!!.status === Queue.Status.PLAYING
            if (playing) {
                pause()
            }
            if (presenter != null) {
                presenter.replace(mPresenter)
                mPresenter = presenter
                if (playing) {
                    resume()
                }
            } else {
                mPresenter!!.hide()
                mPresenter = null
            }
        } else {
            presenter!!.addOnVisibilityChangedListener(this)
            presenter.addOnLocationOnScreenChangedListener(this)
            presenter.addOnFullScreenModeChangedListener(this)
            presenter.addOnDetachedModeChangedListener(this)
            mPresenter = presenter
        }
    }

    /**
     * Posted, so performPlay runs on the handler after the caller returns, and onDestroyView can
     * still cancel it.
     */
    override fun play(item: MediaItem) {
        mHandler!!.post { performPlay(item) }
    }

    /**
     * While a task is in flight, only the status is set to LOADING, which makes that task start
     * its queue when done. Otherwise the views are cleared. A blank player (no queue, EMPTY)
     * selects the entry after the item's current index through next(), and any other state goes
     * through start().
     */
    fun performPlay(item: MediaItem) {
        setMediaItem(item)
        if (mQueueAsyncTask == null) {
            clearViews()
            if (mQueue == null && mStatus == MediaPlayer.Status.EMPTY) next() else start()
        } else {
            setStatus(MediaPlayer.Status.LOADING)
        }
    }

    /**
     * Same back and forwarding rules as the key listener in onCreateView, for hosts that forward
     * key events themselves.
     */
    fun dispatchKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        return if (mHandleKeyEvents && mPresenter != null && mPresenter!!.isVisible) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (isFullScreen() && canToggleFullScreen()) {
                    setFullScreen(false)
                    return true
                } else if (mResetOnBackPress) {
                    reset()
                    return true
                }
            }
            val currentControl = currentControl
            val currentControlView = currentControl?.view
            currentControlView != null && event.dispatch(currentControlView, currentControlView.keyDispatcherState, currentControlView)
        } else {
            false
        }
    }

    /**
     * Events from any queue other than mQueue are ignored. A completed queue is reported as
     * PLAYING while the item has a next entry, so listeners see no COMPLETED between entries.
     * next() is called after every completion.
     */
    override fun onStatusChanged(queue: Queue, status: Queue.Status) {
        if (queue == mQueue) {
            // Queue statuses not listed below map to EMPTY.
            var mediaPlayerStatus: MediaPlayer.Status = MediaPlayer.Status.EMPTY
            when (status) {
                Queue.Status.STOPPED -> mediaPlayerStatus = MediaPlayer.Status.STOPPED
                Queue.Status.PLAYING -> mediaPlayerStatus = MediaPlayer.Status.PLAYING
                Queue.Status.PAUSED -> mediaPlayerStatus = MediaPlayer.Status.PAUSED
                Queue.Status.COMPLETED -> mediaPlayerStatus = if (!mMediaItem!!.hasNext()) {
                    MediaPlayer.Status.COMPLETED
                } else {
                    MediaPlayer.Status.PLAYING
                }
                else -> {}
            }
            setStatus(mediaPlayerStatus)
            if (status === Queue.Status.COMPLETED) {
                next()
            }
        }
    }

    /**
     * The presenter's anchor watching is paused while detached and resumed when it is attached
     * again.
     */
    override fun onDetachedModeChanged(detached: Boolean) {
        if (detached) {
            mPresenter!!.pauseWatchAnchor()
        } else {
            mPresenter!!.resumeWatchAnchor()
        }
    }

    /**
     * Delegates to the presenter; with no presenter, the listener is not registered.
     */
    override fun addOnFullScreenModeChangedListener(listener: FullScreenable.OnFullScreenModeChangedListener) {
        mPresenter?.addOnFullScreenModeChangedListener(listener)
    }

    override fun removeOnFullScreenModeChangedListener(listener: FullScreenable.OnFullScreenModeChangedListener) {
        mPresenter?.removeOnFullScreenModeChangedListener(listener)
    }

    /**
     * The control is told first, then the fullscreen change is reported through TaggingPlanSet.
     */
    override fun onFullScreenModeChanged(fullScreen: Boolean) {
        val control = currentControl
        control?.onFullScreenModeChanged(fullScreen)
        TaggingPlanSet.reportPlayerFullscreenEvent(fullScreen)
    }

    /**
     * Holds the views from the media_player_impl layout, plus caches and gesture state that belong
     * to this view instance. Dropping the holder in onDestroyView discards the cached players and
     * controls with it.
     */
    class ViewHolder(view: View) : MediaPlayerViews, MediaViewHolder {
        /**
         * The layout root must be a TouchInterceptorRelativeLayout, or this cast throws.
         */
        @JvmField val contentView: TouchInterceptorRelativeLayout = view as TouchInterceptorRelativeLayout
        @JvmField val playerViewGroup: RelativeLayout = view.findViewById(R.id.player_view)
        val controlViewGroup: FrameLayout = view.findViewById(R.id.control_view)

        init {
            view.findViewById<FrameLayout>(R.id.loader_view)
        }

        val splashImageView: ImageView = view.findViewById(R.id.splash_image)
        val loadingView: ProgressBar = view.findViewById(R.id.loading)
        /**
         * Set by showPlayer and cleared by showSplash.
         */
        var currentPlayerComponent: PlayerComponent<*>? = null
        @JvmField val rightSideViewGroup: FrameLayout = view.findViewById(R.id.right_side)
        @JvmField val bottomSideViewGroup: MaxHeightFrameLayout = view.findViewById(R.id.bottom_side)
        override fun getRightSideViewGroup(): ViewGroup = rightSideViewGroup
        override fun getBottomSideViewGroup(): ViewGroup = bottomSideViewGroup

        // The same views as a MediaViewHolder, for the side view presenter: the player group is
        // what moves when a side view opens.
        override fun getContentView(): ViewGroup = contentView
        override fun getPlayerViewGroup(): RelativeLayout = playerViewGroup
        override fun getTransitionTarget(): View = playerViewGroup
        override fun getMaxHeightLayout(): MaxHeightFrameLayout = bottomSideViewGroup
        override fun getFrameLayout(): FrameLayout = rightSideViewGroup
        override fun setPlayerVisible(aligned: Boolean) = setPlayerViewGroupAlignedWithSideViews(aligned)
        val backgroundViewGroup: RelativeLayout = view.findViewById(R.id.background_view)
        /**
         * Set by showControl and cleared by hideControl.
         */
        var currentControl: Control? = null
        /**
         * A control may sit here under both the requested class and its concrete class.
         */
        val controlsMap = HashMap<Class<out Control>, Control>()
        /**
         * Written by the dispatch listener for each event and read by onTouch for events it does
         * not handle itself.
         */
        var currentGestureHandled = false
        var gestureDetector: GestureDetectorCompat? = null
        var scaleGestureDetector: ScaleGestureDetector? = null
        val playerComponentMap = HashMap<Class<out PlayerComponent<*>>, PlayerComponent<*>>()

        /**
         * When aligned, the player group sits start/left of the right side view and above the
         * bottom side view; an anchor of 0 clears each rule. Reassigning layoutParams makes the
         * change apply.
         */
        override fun setPlayerViewGroupAlignedWithSideViews(aligned: Boolean) {
            val playerViewGroup: View = playerViewGroup
            val params = playerViewGroup.layoutParams as RelativeLayout.LayoutParams
            val horizontalAnchorRule = if (aligned) R.id.right_side else 0
            val verticalAnchorRule = if (aligned) R.id.bottom_side else 0
            params.addRule(RelativeLayout.START_OF, horizontalAnchorRule)
            params.addRule(RelativeLayout.LEFT_OF, horizontalAnchorRule)
            params.addRule(RelativeLayout.ABOVE, verticalAnchorRule)
            playerViewGroup.layoutParams = params
        }

    }

    /**
     * onPreExecute runs on the main thread: it sets LOADING and initializes the item. createQueue
     * runs off the main thread. On success the queue is handed to the item, installed and hooked
     * to this player. It starts only if the status is still LOADING or PLAYING.
     */
    inner class QueueAsyncTask(private val mItem: MediaItem) : AsyncTask<Void?, Void?, Queue>() {
        override fun onPreExecute() {
            this@MediaPlayerImpl.setStatus(MediaPlayer.Status.LOADING)
            mItem.initialize(this@MediaPlayerImpl)
        }

        override fun doInBackground(vararg params: Void?): Queue {
            return mItem.createQueue(this@MediaPlayerImpl)
        }

        override fun onPostExecute(result: Queue) {
            if (!isCancelled) {
                mItem.onQueueLoaded(this@MediaPlayerImpl, result)
                mQueueAsyncTask = null
                mQueue = result
                result.setController(this@MediaPlayerImpl)
                result.setMediaPlayer(this@MediaPlayerImpl)
                result.addStatusListener(this@MediaPlayerImpl)
                if (mStatus === MediaPlayer.Status.LOADING || mStatus === MediaPlayer.Status.PLAYING) {
                    mQueue!!.start()
                }
            } else if (mQueue == null && mQueueAsyncTask == null) {
                this@MediaPlayerImpl.setStatus(MediaPlayer.Status.EMPTY)
            }
        }
    }

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and onCreate.
         */
        private const val STATE_MEDIA_ITEM = "STATE_MEDIA_ITEM"
        private const val STATE_STATUS = "STATE_STATUS"
    }

    /**
     * Regaining audio focus while PLAYING calls start(), which acts only on a stopped or completed
     * queue or status.
     */
    init {
        this.mHandleKeyEvents = mHandleKeyEvents
        mBackgroundDrawable = ColorDrawable(Color.BLACK)

        // Register for audio focus changes
        mAudioFocusManager = scope.getInstance(AudioFocusManager::class.java)
        mAudioFocusManager.setAudioFocusChangeListener(object : AudioFocusManager.AudioFocusChangeListener {
            override fun onAudioFocusChange(focusChange: AudioFocusManager.AudioFocusChange) {
                if (focusChange === AudioFocusManager.AudioFocusChange.GAIN && mStatus == MediaPlayer.Status.PLAYING) {
                    start()
                }
            }
        })
    }
}
