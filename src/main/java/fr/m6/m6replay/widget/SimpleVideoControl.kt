/*
 * Drives a touch video player overlay. init wires dependency injection, side views, cast error
 * display and toggle callbacks. attach and attachPlayer then bind a queue item and a player, and
 * detach and reset undo that binding. Player status changes, side view events, configuration
 * changes and full-screen changes all lead to updateViewsVisibility, which decides what the pause
 * layout, titles, resume image and info button show. The track chooser and definition popup share
 * one ToggleViewHelper, and cast or track-selection errors reach the user through showMessage,
 * which shows them for two seconds. Subclasses fill the view fields and override the open hooks
 * for clicks, sharing text and track selection.
 */
package fr.m6.m6replay.widget

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.cast.framework.CastStateListener

import tagging.TaggingPlanSet
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.cast.CastErrorView
import fr.m6.m6replay.feature.cast.uicontroller.getSafeCastState
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import fr.m6.m6replay.feature.track.mediator.TrackChooserMediator
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager
import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.helper.sideview.SideViewHelper
import fr.m6.m6replay.helper.sideview.SideViewHelperImpl
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.ControlViews
import fr.m6.m6replay.media.control.widget.ToggleViewHelper
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.plugin.audio.AudioTrack
import fr.m6.m6replay.media.player.plugin.audio.AudioTracksPlugin
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesPlugin
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesTrack
import fr.m6.m6replay.media.player.plugin.track.TrackStatePlugin
import fr.m6.m6replay.media.queue.item.DelayableQueueItem
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.Service
import fr.m6.tornado.drawable.DrawableWrapper
import fr.m6.tornado.player.widget.MobileTrackChooserView
import fr.evradex.app.R

import java.util.HashSet

import javax.inject.Inject

import toothpick.Toothpick

/**
 * An [AbstractPlayerTouchControl] with side views, a track chooser, sharing and cast support.
 */
abstract class SimpleVideoControl : AbstractPlayerTouchControl(), SideViewPresenter.SideViewListener,
        SideViewHelper.Listener, SideViewHelper.DefaultSideViewProvider, ControlViews, CastStateListener {

    /**
     * Clicking it opens the track chooser. It is shown only when the mediator reports a selectable
     * track list.
     */
    var mCloseCaptionsButton: View? = null
    var mTrackChooserView: MobileTrackChooserView? = null
    var mDefinitionButton: ImageView? = null
    var mDefinitionPopupView: View? = null
    var mButtonsView: View? = null
    var mServiceLogoImageView: ImageView? = null
    var mResumeImageView: ImageView? = null
    var mMessageTextView: TextView? = null
    var mInfoButton: View? = null
    var mPausedView: View? = null
    var mPausedTextView: View? = null
    var mPausedSharingTextView: TextView? = null
    var mSharingView: View? = null
    var mChromecastView: View? = null
    var mTitleTextView: TextView? = null
    var mSubTitleTextView: TextView? = null
    var mMessageViewGroup: View? = null

    /**
     * Icon resources swapped onto every play/pause button on status changes. A value of 0 means
     * unset, and no swap happens unless both are non-zero.
     */
    var mPlayIconResId: Int = 0
    var mPauseIconResId: Int = 0

    var mService: Service? = null

    /**
     * Pixel sizes computed in init from 10dp and 33dp. At a density of 2.0 they become 20 and 66,
     * with toInt truncating any fraction.
     */
    var mSharingSmallTextSize: Int = 0
    var mSharingLargeTextSize: Int = 0

    /**
     * Holds every button passed to addPlayPauseButton. It is created in init, so adding a button
     * before init throws. Because it is a set, adding the same button twice keeps one entry.
     */
    lateinit var mPlayPauseButtonSet: MutableSet<ImageView>
    /**
     * Registered with the cast controller so that cast errors are shown through showMessage.
     */
    val mCastErrorView: CastErrorView = CastErrorView { showMessage(it) }
    var mToggleViewHelper = ToggleViewHelper()
    /**
     * Bound to the looper of the thread that builds this control. Only showMessage posts to it
     * here, so clearing all its callbacks there only cancels an earlier message hide.
     */
    var mHandler = Handler()

    /**
     * Built in init. Reading it before init throws, and that includes isAnimating and
     * updateViewsVisibility.
     */
    lateinit var mSideViewHelper: SideViewHelper

    var mCastController: CastController? = null
    @Inject
    lateinit var mTrackChooserMediator: TrackChooserMediator
    @Inject
    lateinit var mPreferredTracksManager: PreferredTracksManager

    /**
     * Null here, so getDefaultSideView gives no default side view unless a subclass overrides
     * this.
     */
    open val infoView: View?
        get() = null

    val isTablet: Boolean
        get() = AppManager.SingletonHolder.sInstance.isTablet

    override fun canShowControl(): Boolean {
        return true
    }

    fun toggleOrSwitchSideView(sideView: View, force: Boolean): Boolean {
        return mSideViewHelper.toggleOrSwitchSideView(sideView, force)
    }

    open val isAnimating: Boolean
        get() = mSideViewHelper.isAnimating()

    override fun init(player: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(player, mediaPlayerController)

        // Injection must come before attachPlayer, which uses the injected mediator and tracks
        // manager.
        Toothpick.inject(this, mediaPlayerController.scope)

        // This control acts as both the listener and the default side view provider, so side view
        // events reach the overrides below.
        mSideViewHelper = SideViewHelperImpl(player, mediaPlayerController, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, this, this)

        mSharingSmallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                context.resources.displayMetrics).toInt()
        mSharingLargeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f,
                context.resources.displayMetrics).toInt()

        mPlayPauseButtonSet = HashSet()

        // The scope must be non-null here. The contains check keeps a second init, or a later
        // setup, from registering the error view twice.
        val castController = mediaPlayerController.scope!!.getInstance(CastController::class.java)
        mCastController = castController
        if (!castController.castErrorViews.contains(mCastErrorView)) {
            castController.castErrorViews.add(mCastErrorView)
        }

        // The captions button is shown selected while the track chooser is open.
        mToggleViewHelper.listener = object : ToggleViewHelper.OnToggleListener {
            override fun onViewOpening(view: View) {
                if (view === mTrackChooserView) {
                    mCloseCaptionsButton?.isSelected = true
                }
            }

            override fun onViewClosed(view: View) {
                if (view === mTrackChooserView) {
                    mCloseCaptionsButton?.isSelected = false
                }
            }
        }
    }

    // Called when a side view transition starts.
    override fun onPresenterChanged() {}

    override fun onMoveSideView(fromSide: SideViewPresenter.Side, toSide: SideViewPresenter.Side) {}

    /**
     * @return the side view [View].
     */
    override fun getDefaultSideView(): View? {
        return infoView
    }

    /**
     * Showing or hiding a side view only refreshes the info button, not the rest of the layout.
     */
    override fun onShowSideView(v: View) {
        updateInfoButtonVisibility()
    }

    override fun onHideSideView() {
        updateInfoButtonVisibility()
    }

    // Called when a side view transition ends.
    override fun onSideViewsUpdated() {
        reportUserAction()
    }

    /**
     * Update visibility if side view.
     *
     * @param side    the side
     * @param visible the new visibility
     */
    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, visible: Boolean) {
        // Both side and visibility are ignored, and the whole layout is recomputed from the
        // helper's current state.
        updateViewsVisibility()
    }

    override fun onConfigurationChanged(config: Configuration) {
        // The helper is updated first because updateViewsVisibility reads side view visibility
        // from it.
        mSideViewHelper.onConfigurationChanged(config)
        updateViewsVisibility()
    }

    override fun onFullScreenModeChanged(fullScreenMode: Boolean) {
        super.onFullScreenModeChanged(fullScreenMode)

        mSideViewHelper.onFullScreenModeChanged(fullScreenMode)
        updateViewsVisibility()
    }

    override fun onViewAttachedToWindow(v: View) {
        // If the control is visible when attached, the hide timer restarts. The current
        // configuration is then reapplied so that side views and visibility match it.
        if (isControlVisible) {
            scheduleHideControl()
        }

        onConfigurationChanged(context.resources.configuration)
    }

    /**
     * @return `true` if the control can be hidden, `false` otherwise.
     */
    override fun canHideControl(): Boolean {
        // Hiding waits while a side view animates and needs a player in the PLAYING status. With
        // no player, or any other status, the control stays visible.
        return !isAnimating && mPlayer != null && mPlayer!!.status === PlayerState.Status.PLAYING
    }

    override fun hideControl(animate: Boolean) {
        // Closes the track chooser if it is open before the control itself hides.
        val trackChooserView = mTrackChooserView
        if (trackChooserView != null && trackChooserView.visibility == View.VISIBLE) {
            mToggleViewHelper.hideView(trackChooserView)
        }
        super.hideControl(animate)
    }

    /**
     * The underlying play/pause button has been clicked
     */
    open fun onPlayButtonClicked() {

    }

    open fun onPauseButtonClicked() {

    }

    /**
     * A null button is ignored. A button is made visible and registered so that
     * setPlayPauseButtonResources updates its icon. A click reads the current status: PLAYING
     * calls the pause hook and then pause(), while any other status calls the play hook and then
     * play().
     */
    open fun addPlayPauseButton(playPauseButton: ImageView?) {
        if (playPauseButton != null) {
            playPauseButton.visibility = View.VISIBLE
            mPlayPauseButtonSet.add(playPauseButton)
            playPauseButton.setOnClickListener {
                if (playerStatus == PlayerState.Status.PLAYING) {
                    onPauseButtonClicked()
                    pause()
                } else {
                    onPlayButtonClicked()
                    play()
                }
            }
        }
    }

    override fun attach(queueItem: QueueItem) {
        // The queue item is kept for onStateChanged. The control listens to side view changes
        // until detach removes it.
        mQueueItem = queueItem

        mMediaPlayer.sideViewPresenter.addListener(this)
    }

    override fun attachPlayer(player: Player<*>) {
        mPlayer = player

        // Listeners
        player.addOnStateChangedListener(this)
        // Calls onStateChanged and onTick once directly, so the views match the player's current
        // status and position before the first callback arrives.
        onStateChanged(player, player.status)
        player.volume
        player.addOnTickListener(this)
        onTick(player, player.currentPosition)

        // Binds the mediator only if the track chooser view is already set.
        attachTrackChooserMediator()

        // Track list changes from either plugin update the captions button. If a plugin is absent,
        // its listener is not added.
        mPlayer?.getPlugin(SubtitlesPlugin::class.java)?.addListener(subtitlesTrackListener)
        mPlayer?.getPlugin(AudioTracksPlugin::class.java)?.addListener(audioTracksListener)

        mPreferredTracksManager.setPlayer(player)
    }

    fun attachTrackChooserMediator() {
        // Does nothing unless both mTrackChooserView and mPlayer are set. The mediator gets its
        // view and error listener before the player.
        val trackChooserView = mTrackChooserView
        if (trackChooserView != null) {
            val player = mPlayer
            if (player != null) {
                mTrackChooserMediator.setTrackChooserView(trackChooserView)
                mTrackChooserMediator.setListener(object : TrackChooserMediator.Listener {
                    override fun onErrorMessage(messageResId: Int) {
                        showMessage(messageResId)
                    }
                })

                // Each touch on the chooser counts as user activity. Returning false leaves the
                // event to the view.
                trackChooserView.setOnDispatchTouchEventListener { reportUserAction(); false }

                mTrackChooserMediator.setPlayer(player)
            }
        }
    }

    override fun onStateChanged(mediaPlayer: PlayerState, status: PlayerState.Status) {
        // Both whens branch on status ordinals, so reordering the PlayerState.Status constants
        // changes which branch runs.
        when (status.ordinal) {
            7 -> onTick(mediaPlayer, mediaPlayer.currentPosition)
            8 -> reportUserAction()
        }

        when (status.ordinal) {
            7 -> onTick(mediaPlayer, mediaPlayer.currentPosition)
            // Shows the pause icon on every registered button, when both icons are set, then
            // recomputes the layout.
            8 -> {
                reportUserAction()

                if (mPauseIconResId != 0 && mPlayIconResId != 0) {
                    setPlayPauseButtonResources(mPauseIconResId)
                }
                updateViewsVisibility()
            }
            // Shows the play icon on every registered button, when both icons are set, then
            // recomputes the layout.
            9 -> {
                if (mPauseIconResId != 0 && mPlayIconResId != 0) {
                    setPlayPauseButtonResources(mPlayIconResId)
                }
                updateViewsVisibility()
            }
            10 -> {
                val queueItem = mQueueItem
                val completeDelay = if (queueItem is DelayableQueueItem) queueItem.onCompleteDelayInMs() else 0L
            }
        }
    }

    /**
     * Chooses between the pause layout and the hidden layout in updateViewsVisibility. It is true
     * only for PAUSED unless a subclass overrides it.
     */
    open fun shouldShowPauseLayout(): Boolean {
        return playerStatus == PlayerState.Status.PAUSED
    }

    /**
     * Undoes attach and attachPlayer. It stops side view callbacks, closes both popups, cancels
     * pending cast results, unbinds the mediator and plugin listeners, and calls super last.
     * mCastController must have been set by init.
     */
    override fun detach() {
        mMediaPlayer.sideViewPresenter.removeListener(this)

        mTrackChooserView?.let { mToggleViewHelper.hideView(it) }
        mDefinitionPopupView?.let { mToggleViewHelper.hideView(it) }

        mCastController!!.cancelPendingResults()

        mTrackChooserMediator.setListener(null)
        mTrackChooserMediator.setPlayer(null)
        mTrackChooserMediator.setTrackChooserView(null)

        mPlayer?.getPlugin(SubtitlesPlugin::class.java)?.removeListener(subtitlesTrackListener)
        mPlayer?.getPlugin(AudioTracksPlugin::class.java)?.removeListener(audioTracksListener)

        mPreferredTracksManager.setPlayer(null)

        super.detach()
    }

    override fun reset() {
        // Cancels hide scheduling and clears the user pause flag, the service, pending
        // toggle-helper callbacks, the cast state listener and the cast error view registration.
        // setup adds the last two back.
        cancelScheduleHideControl()

        mPausedByUser = false
        context.safeCastContext()?.removeCastStateListener(this)
        mService = null
        mToggleViewHelper.handler.removeCallbacksAndMessages(null)
        mCastController?.let { it.castErrorViews.remove(mCastErrorView) }
    }

    override fun onPause() {
        // Cast state is not observed while paused. onResume reads the current state and starts
        // listening again.
        context.safeCastContext()?.removeCastStateListener(this)
    }

    override fun onResume() {
        // If the player is paused, its controls are shown without animation on resume.
        if (playerStatus === PlayerState.Status.PAUSED) {
            showControl(false)
        }

        val castContext = context.safeCastContext()
        onCastStateChanged(castContext.getSafeCastState())
        castContext?.addCastStateListener(this)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // While the track chooser is open, a tap only closes it and returns false without passing
        // the tap on. Otherwise super handles the tap, and true is returned whatever super does.
        if (mTrackChooserView != null && mTrackChooserView!!.visibility == View.VISIBLE) {
            mToggleViewHelper.hideView(mTrackChooserView!!)
            return false
        }

        super.onSingleTapConfirmed(event)

        return true
    }

    open fun setCloseCaptionsButton(closeCaptionsButton: View?) {
        mCloseCaptionsButton = closeCaptionsButton
        // Closes the definition popup before toggling the track chooser, the reverse of
        // DefinitionButtonClickListener, so one button's popup replaces the other.
        // onTrackChooserViewOpened runs on every click, including the click that closes the
        // chooser.
        closeCaptionsButton?.setOnClickListener {
            reportUserAction()
            mDefinitionPopupView?.let { mToggleViewHelper.hideView(it) }
            mTrackChooserView?.let {
                onTrackChooserViewOpened()
                mToggleViewHelper.toggleViewVisibility(it)
            }
        }
    }

    override fun setup() {
        super.setup()

        // The logo is loaded from the bundle at size S16 for mService. If no bitmap loads, the
        // image view is cleared with a null drawable.
        mServiceLogoImageView?.let { logoImageView ->
            val bitmap = BundleDrawable.loadBitmap(context, Service.logoPathOf(mService,
                    BundlePath.LogoSize.S16, false), null)
            val drawable: DrawableWrapper? = bitmap?.let { BundleDrawable(BitmapDrawable(context.resources, it), 0, BundleDrawable.ScaleMode.CENTER) }
            if (drawable != null) {
                // mutate keeps the alpha change off other drawables that share the same state. An
                // alpha of 204 out of 255 is about 80% opacity.
                drawable.mDrawable.mutate()
                drawable.mDrawable.alpha = 204
            }
            logoImageView.setImageDrawable(drawable)
        }

        // Pushes the current cast state first, then listens. When the cast context is null, no
        // listener is added.
        val castContext = context.safeCastContext()
        onCastStateChanged(castContext.getSafeCastState())
        castContext?.addCastStateListener(this)

        // Re-registers the error view that reset removed. The contains check avoids a duplicate
        // after init.
        mCastController?.let {
            if (!it.castErrorViews.contains(mCastErrorView)) {
                it.castErrorViews.add(mCastErrorView)
            }
        }
    }

    open fun updateTitlesVisibility() {
        // Titles show only on tablets or in full screen, and only when their text is non-empty.
        // Null or empty text hides them with GONE.
        val showTitles = isTablet || isFullScreen

        mTitleTextView?.run {
            visibility = if (showTitles && !TextUtils.isEmpty(text)) View.VISIBLE else View.GONE
        }
        mSubTitleTextView?.run {
            visibility = if (showTitles && !TextUtils.isEmpty(text)) View.VISIBLE else View.GONE
        }
    }

    open fun updateViewsVisibility() {
        val isInfosSheetVisible = mSideViewHelper.isSideViewVisible(SideViewPresenter.Side.RIGHT)
        val isPlayerSheetVisible = mSideViewHelper.isSideViewVisible(SideViewPresenter.Side.BOTTOM)
        val shouldShowPauseLayout = shouldShowPauseLayout()
        // Hidden views use INVISIBLE, so they keep their space. For example, on a phone that is
        // paused in full screen with no sheet open, both the resume image and the paused text
        // show. Opening the bottom sheet hides both. On a tablet the resume image stays and only
        // the paused text hides.
        if (shouldShowPauseLayout) {
            val shouldShowVisible = isPaused && (isTablet || !isPlayerSheetVisible)
            val shouldShowPausedTextView = isPaused && isFullScreen && !isPlayerSheetVisible && !isInfosSheetVisible

            mResumeImageView?.visibility = if (shouldShowVisible) View.VISIBLE else View.INVISIBLE
            mPausedTextView?.visibility = if (shouldShowPausedTextView) View.VISIBLE else View.INVISIBLE
            mPausedView?.visibility = View.VISIBLE
        } else {
            mResumeImageView?.visibility = View.INVISIBLE
            mPausedTextView?.visibility = View.INVISIBLE
            mPausedView?.visibility = View.INVISIBLE
        }
        updateTitlesVisibility()
        // On phones with a buttons view, the resume image is drawn at 80% when paused outside full
        // screen and at full size otherwise.
        if (!isTablet && mButtonsView != null) {
            var scale = if (!isFullScreen && isPaused) 0.8f else 1f
            mResumeImageView!!.scaleX = scale
            mResumeImageView!!.scaleY = scale
        }
        updateInfoButtonVisibility()
    }

    open fun updateInfoButtonVisibility() {
        // The info button shows only in full screen and is GONE elsewhere.
        mInfoButton?.visibility = if (isFullScreen) View.VISIBLE else View.GONE
    }

    /**
     * Called whenever the control must display a message
     *
     * @param messageResId The message to display
     */
    open fun showMessage(messageResId: Int) {
        // The string is resolved before the attachment check, and a detached view drops the
        // message.
        val message = context.getString(messageResId)
        if (!mView.isAttachedToWindow) return

        // A hidden control is shown with animation and scheduled to hide, so the message is
        // visible.
        if (!isControlVisible && canShowControl()) {
            showControl(true)
            scheduleHideControl()
        }

        mMessageTextView?.apply {
            text = message
            visibility = View.VISIBLE
        }

        mMessageViewGroup?.visibility = View.VISIBLE

        // Clearing pending callbacks restarts the two-second timer. A message at 0 ms followed by
        // another at 1500 ms stays visible until 3500 ms.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            mMessageTextView?.visibility = View.GONE
            mMessageViewGroup?.visibility = View.GONE
        }, 2000)
    }

    /**
     * @return The sharing text
     */
    open fun getSharingText(): CharSequence? {
        return null
    }

    /**
     * The sharing button has been clicked.
     *
     *
     * Display the sharing popup.
     */
    open fun showSharingPopup() {
        // The share is reported to tagging before the chooser opens, so it is counted even if the
        // user then cancels.
        reportUserAction()
        onShared()

        // Create intent
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // getSharingText returns null here unless overridden, which leaves the extra text null.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getSharingText())
        sharingIntent.type = "text/plain"

        // Create title
        val title = context.getText(R.string.player_share_title)

        // Create Intent chooser Intent
        val chooserIntent = Intent.createChooser(sharingIntent, title)
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Launch intent
        context.startActivity(chooserIntent)
    }

    open fun onShared() {
        TaggingPlanSet.reportPlayerShareEvent()
    }

    /**
     * Ignores cast state here. setup and onResume still call it with the current state before they
     * start listening.
     */
    override fun onCastStateChanged(castState: Int) {
    }

    /**
     * Applies the icon to every button registered through addPlayPauseButton.
     */
    fun setPlayPauseButtonResources(resourceId: Int) {
        for (playPauseButton in mPlayPauseButtonSet) {
            playPauseButton.setImageResource(resourceId)
        }
    }

    /**
     * Called whenever an audio track is selected by the user
     */
    open fun onAudioTrackSelected() {

    }

    /**
     * Called whenever a subtitles track is selected by the user
     */
    open fun onSubtitlesTrackSelected() {

    }

    open fun onTrackChooserViewOpened() {

    }

    /**
     * The audio and subtitle listeners both update the captions button on list changes and forward
     * selections to the open hooks. attachPlayer adds them and detach removes them.
     */
    val audioTracksListener = object : TrackStatePlugin.Listener<AudioTrack> {
        override fun onTrackListChanged(tracks: List<AudioTrack>) {
            updateCloseCaptionsButtonVisibility()
        }

        override fun onTrackSelected(track: AudioTrack?) {
            onAudioTrackSelected()
        }
    }

    val subtitlesTrackListener = object : TrackStatePlugin.Listener<SubtitlesTrack> {
        override fun onTrackListChanged(tracks: List<SubtitlesTrack>) {
            updateCloseCaptionsButtonVisibility()
        }

        override fun onTrackSelected(track: SubtitlesTrack?) {
            onSubtitlesTrackSelected()
        }
    }

    private fun updateCloseCaptionsButtonVisibility() {
        // The button is visible only when the mediator reports a selectable track list, and GONE
        // otherwise.
        mCloseCaptionsButton?.visibility = if (mTrackChooserMediator.isTrackListSelectable()) View.VISIBLE else View.GONE
    }

    open fun getThemeColor(): Int {
        return Service.themeOf(mService).mH3Color
    }

}
