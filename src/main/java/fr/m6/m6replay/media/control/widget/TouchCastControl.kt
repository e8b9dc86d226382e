/*
 * Shows the player controls while media plays on a Cast receiver, and can fall back to local
 * playback when the cast connection drops. The lifecycle runs in order. init builds the side view
 * helper. createView inflates the layout and fills the lateinit view fields. setup registers the
 * cast state listener and builds a UIMediaController that binds those views to UI controllers and
 * forwards remote status and metadata. reset undoes setup. Metadata and progress callbacks keep
 * contentId, streamType, service and lastPosition current; onCastStateChanged uses them to rebuild
 * a local media item. The flipper shows child 0 while media is active and child 1 once it has
 * finished.
 */
package fr.m6.m6replay.media.control.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.core.content.ContextCompat

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

import fr.evradex.app.R
import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.cast.adapter.MediaQueueListAdapter
import app.util.AppUtils.getMediaService
import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.m6replay.feature.cast.uicontroller.DescriptionUIController
import fr.m6.m6replay.feature.cast.uicontroller.DurationUIController
import fr.m6.m6replay.feature.cast.uicontroller.ImageUIController
import fr.m6.m6replay.feature.cast.uicontroller.ProgressBarUIController
import fr.m6.m6replay.feature.cast.uicontroller.SectionEndTimeUIController
import fr.m6.m6replay.feature.cast.uicontroller.SectionStartTimeUIController
import fr.m6.m6replay.feature.cast.uicontroller.SeekBarUIController
import fr.m6.m6replay.feature.cast.uicontroller.ServiceUIController
import fr.m6.m6replay.feature.cast.uicontroller.ShareButtonUIController
import fr.m6.m6replay.feature.cast.uicontroller.StreamPositionUIController
import fr.m6.m6replay.feature.cast.uicontroller.SubTitleUIController
import fr.m6.m6replay.feature.cast.uicontroller.TitleUIController
import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.feature.cast.widget.ObservableImageButton
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.helper.sideview.SideViewHelper
import fr.m6.m6replay.helper.sideview.SideViewHelperImpl
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.MediaPlayerImpl
import fr.m6.m6replay.media.createLiveMediaItem
import fr.m6.m6replay.media.createReplayMediaItem
import fr.m6.m6replay.media.getDisplaySize
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.ControlViews
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.getFormattedText
import fr.m6.m6replay.widget.AbstractTouchControl
import fr.m6.m6replay.widget.BasePlayerInfoView
import fr.m6.m6replay.widget.ClipSeekBar
import fr.m6.m6replay.widget.ProgressBubble

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Player control displayed while the media is being cast.
 */
class TouchCastControl : AbstractTouchControl(), CastControl, CastStateListener,
    RemoteMediaClient.ProgressListener, SideViewPresenter.SideViewListener,
    SideViewHelper.DefaultSideViewProvider, ControlViews {

    /**
     * Gives the delegated property's setter its own JVM name, so it cannot clash with the
     * setAutoPlayOnCastConnectionLost(Boolean) override below.
     */
    @set:JvmName("updateAutoPlayOnCastConnectionLost")
    private var autoPlayOnCastConnectionLost by Delegates.observable(false) { _, _, value ->
        if (value) {
            // Turning the flag on re-checks the current cast state at once. A connection that was
            // already lost still triggers the fallback, and turning it off does nothing.
            onCastStateChanged(castContext.castState)
        }
    }

    /**
     * Writes through the observable delegate, so setting true may start local playback right away.
     */
    override fun setAutoPlayOnCastConnectionLost(autoPlay: Boolean) {
        autoPlayOnCastConnectionLost = autoPlay
    }
    /**
     * Holds the receiver's stream type from the last metadata update. It drives the seek bar's
     * visibility, whether getCurrentMedia returns anything, and which fallback onCastStateChanged
     * picks.
     */
    private var streamType: Int by Delegates.observable(MediaInfo.STREAM_TYPE_NONE) { _, old, new ->
        if (old != new) {
            // Only buffered streams show the seek bar; every other type hides it. Nothing runs
            // when the same type is reported again.
            seekBar.visibility = if (new == MediaInfo.STREAM_TYPE_BUFFERED) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fetched from the controller scope in setup and cleared in reset, so every use goes through a
     * null check.
     */
    private var castController: CastController? = null

    /**
     * All lateinit views are assigned in createView. Touching them earlier, or when their group is
     * missing from the layout, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewAnimator: ViewAnimator
    private lateinit var progressBubble: ProgressBubble
    private lateinit var seekBar: ClipSeekBar
    private lateinit var playPauseButton: ObservableImageButton
    private lateinit var playPauseLoading: ProgressBar
    private lateinit var infoButton: ImageButton
    private lateinit var castingMessage: TextView
    private lateinit var shareButton: ImageButton
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var serviceLogo: ImageView
    private lateinit var progressText: TextView
    private lateinit var playingFullscreenButton: ImageButton
    private lateinit var restartButton: ImageButton
    private lateinit var restartFullscreenButton: ImageButton
    private lateinit var infoView: BasePlayerInfoView<ListAdapter>
    /**
     * Assigned in init, which must run before createView's info button and before configuration or
     * fullscreen callbacks.
     */
    private lateinit var sideViewHelper: SideViewHelper

    /**
     * The last known remote content id and service, read from metadata and used to rebuild a local
     * media item.
     */
    private var contentId: String? = null
    private var service: Service? = null
    /**
     * Last reported remote position in ms, refreshed about every 1000 ms. It becomes the start
     * position when playback resumes locally.
     */
    private var lastPosition: Long = 0

    /**
     * Every BaseUIController bound through the UIMediaController, kept so that side view events
     * can enable or disable them together. Cleared in reset.
     */
    private val uiControllers = mutableListOf<BaseUIController<*>>()
    private var uiMediaController: UIMediaController? = null

    /**
     * Pattern "HH:mm" in the device locale, shared by the info panel's section start and end
     * controllers.
     */
    private val hoursAndMinutesFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Inflates against the player's control group but does not attach the result (false), so
     * layout params come from that parent.
     */
    override fun createView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        // The nullable cast still throws ClassCastException if the player views are another type.
        // With null, the layout is inflated without a parent.
        val viewHolder = mMediaPlayerController.mediaPlayerViews as MediaPlayerImpl.ViewHolder?
        val view = inflater.inflate(
                R.layout.player_cast_control,
                viewHolder?.controlViewGroup, false)

        viewAnimator = view.findViewById(R.id.flipper)
        // Icon resources for the base control's fullscreen buttons.
        mEmbeddedIconResId = R.drawable.ico_embed_selector
        mFullScreenIconResId = R.drawable.ico_fullscreen_selector

        // The info panel starts with these parts hidden. Several are bound to UI controllers in
        // setup, which then drive them.
        infoView = BasePlayerInfoView<ListAdapter>(context).apply {
            startView.visibility = View.GONE

            endView.visibility = View.GONE

            episodeView.visibility = View.GONE

            liveProgressBar.visibility = View.GONE

            descriptionView.visibility = View.GONE

            listTitleView.visibility = View.GONE
        }

        // The panel's close action uses the same toggle path as the info button. List item clicks
        // take no action.
        infoView.setListener(object : BasePlayerInfoView.Listener {
            override fun onCloseViewClick() {
                toggleSideView()
            }

            override fun onListItemClick(position: Int) {
            }
        })

        // Main view
        val contentGroup: ViewGroup? = viewAnimator.findViewById(R.id.content)
        // Every field lookup below happens only if the content group exists.
        contentGroup?.let {
            // PROGRESS BUBBLE
            progressBubble = it.findViewById(R.id.progress_bubble)

            // SEEK BAR
            val seekLayout = it.findViewById<ViewGroup>(R.id.seek_layout)
            seekBar = it.findViewById(R.id.seekbar)
            // Lets the seek bar report its position through the bubble above it.
            seekBar.progressBubble = progressBubble

            // BUTTONS
            val buttons = it.findViewById<ViewGroup>(R.id.buttons)

            // Play/pause button
            playPauseButton = it.findViewById(R.id.play_pause)
            // Only reports analytics; the play/pause action itself comes from the toggle bound in
            // setup. The state is read before the click takes effect, so a playing client reports
            // a pause click.
            playPauseButton.setPerformClickListener(object : ObservableImageButton.PerformClickListener {
                override fun onPerformClick(view: View) {
                    castController?.let { castController ->
                        (castController.castSession?.remoteMediaClient)?.let { remoteMediaClient ->
                            if (remoteMediaClient.isPlaying) {
                                TaggingPlanSet.reportPlayerPauseClick()
                            } else if (remoteMediaClient.isPaused) {
                                TaggingPlanSet.reportPlayerPlayClick()
                            }
                        }
                    }
                }
            })

            // Spinner shown by the play/pause toggle while loading. It is tinted with the service
            // colour in onMetadataupdated.
            playPauseLoading = it.findViewById(R.id.play_pause_loading)

            // Cast button
            val castButton = it.findViewById<CastButton>(R.id.chromecast)

            // Subtitle tracks/Audio tracks button
            val subTitlesButton = it.findViewById<ImageButton>(R.id.subtitles)

            // Share button
            shareButton = it.findViewById(R.id.share)

            // TITLE
            val titleGroup = it.findViewById<ViewGroup>(R.id.title_group)
            title = it.findViewById(R.id.title)
            subtitle = it.findViewById(R.id.subtitle)
            serviceLogo = it.findViewById(R.id.service_logo)
            // 0xCD is 205 of 255.
            serviceLogo.imageAlpha = 0xCD // 80%

            // INFO
            // Progress text
            progressText = it.findViewById(R.id.progress_text)

            // Fullscreen
            playingFullscreenButton = it.findViewById(R.id.fullscreen)
            // Registers the button with the base control's fullscreen handling. The restart group
            // registers its own button too.
            addFullScreenButton(playingFullscreenButton)

            // Casting text
            castingMessage = it.findViewById(R.id.message)

            // Info
            infoButton = it.findViewById(R.id.info)
            // Reports the click, then toggles or switches the side panel to the info view for the
            // current fullscreen mode.
            infoButton.setOnClickListener {
                TaggingPlanSet.reportPlayerInfoClick()
                reportUserAction()
                sideViewHelper.toggleOrSwitchSideView(infoView, isFullScreen)
            }

            addUpButton(it.findViewById(R.id.up_button))
        }
        // Stays null if the layout has no content group.
        mContentView = contentGroup

        val restartGroup = viewAnimator.findViewById<ViewGroup>(R.id.restart)
        restartGroup?.let {
            restartButton = it.findViewById(R.id.restart_button)
            // Restart only works for buffered streams: getCurrentMedia returns null for live
            // content, so the click then does nothing. The seek bar is zeroed first so it does not
            // keep showing the finished position.
            restartButton.setOnClickListener {
                val media = getCurrentMedia()
                val castController = castController
                if (media != null && castController != null) {
                    seekBar.progress = 0
                    castController.playMedia(media, 0)
                }
            }

            restartFullscreenButton = it.findViewById(R.id.fullscreen)
            addFullScreenButton(restartFullscreenButton)

            addUpButton(it.findViewById(R.id.up_button))
        }

        return view
    }

    /**
     * Posts the stop to the controller's handler instead of running it inline. finish is called
     * from cast callbacks and from setup, and this lets the current call return first.
     */
    private fun finish() {
        mMediaPlayerController.handler.post {
            mMediaPlayer.stop()
        }
    }

    /**
     * Looked up on every access from the controller's context, so it needs init to have run.
     */
    private val castContext: CastContext
        get() = CastContext.getSharedInstance(mMediaPlayerController.context)

    /**
     * Returns a Media only for a buffered stream with a known id. For example, contentId "x" with
     * a live stream type gives null. Only mediaKey and mainService are filled in.
     */
    private fun getCurrentMedia(): Media? {
        return contentId?.takeIf {
            streamType == MediaInfo.STREAM_TYPE_BUFFERED
        }?.let {
            Media().apply {
                mediaKey = it
                mainService = service
            }
        }
    }

    override fun getDefaultSideView(): View = infoView

    /**
     * The side panel is as wide as the player_right_side_view_width dimension and wraps its
     * content in height. This control supplies the default side view.
     */
    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)

        sideViewHelper = SideViewHelperImpl(
            mediaPlayer,
            mediaPlayerController,
            context.resources.getDimensionPixelSize(R.dimen.player_right_side_view_width),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            this,
            null
        )
    }

    /**
     * Acts only on disconnection with the autoplay flag set. A buffered stream resumes locally as
     * a replay item at lastPosition: a session lost at 95000 ms restarts at 95000 ms. A live
     * stream replays its service live. If the needed media or service is unknown, playback stops.
     * Other stream types are ignored.
     */
    override fun onCastStateChanged(state: Int) {
        if (autoPlayOnCastConnectionLost && state == CastState.NOT_CONNECTED) {
            when (streamType) {
                MediaInfo.STREAM_TYPE_BUFFERED -> {
                    getCurrentMedia()?.let { media ->
                        mMediaPlayer.play(createReplayMediaItem(media, true, lastPosition, null))
                    } ?: run {
                        finish()
                    }
                }
                MediaInfo.STREAM_TYPE_LIVE -> {
                    service?.let { service ->
                        mMediaPlayer.play(createLiveMediaItem(service))
                    } ?: run {
                        finish()
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        sideViewHelper.onConfigurationChanged(newConfig)
    }

    override fun onFullScreenButtonClicked() {
        super.onFullScreenButtonClicked()

        // Reads isFullScreen after the base handler has run.
        TaggingPlanSet.reportPlayerFullscreenCastClick(mMediaPlayer.isFullScreen)
    }

    override fun onFullScreenModeChanged(isFullScreen: Boolean) {
        super.onFullScreenModeChanged(isFullScreen)

        sideViewHelper.onFullScreenModeChanged(isFullScreen)
    }

    /**
     * Runs when a client becomes available and on every metadata update. It does nothing while the
     * client has no mediaInfo.
     */
    private fun onMetadataupdated(remoteMediaClient: RemoteMediaClient) {
        remoteMediaClient.mediaInfo?.let { mediaInfo ->
            contentId = mediaInfo.contentId
            streamType = mediaInfo.streamType
            service = getMediaService(mediaInfo)
            val serviceTheme = Service.themeOf(getMediaService(mediaInfo))
            val playingColor = serviceTheme.mH3Color
            // mutate() keeps the tint from spreading to other users of the same drawable.
            playPauseLoading.indeterminateDrawable.mutate().setColorFilter(playingColor, PorterDuff.Mode.SRC_ATOP)
            seekBar.setThemeColor(playingColor)
            seekBar.setDuration(remoteMediaClient.streamDuration)
        }
    }

    /**
     * Called at the 1000 ms interval registered in onRemoteMediaClientAvailable.
     */
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        lastPosition = progressMs
    }

    /**
     * Registers for progress first, then applies the current status and metadata, so a session
     * that is already running is reflected without waiting for a callback. The queue adapter is
     * replaced each time.
     */
    private fun onRemoteMediaClientAvailable(remoteMediaClient: RemoteMediaClient) {
        remoteMediaClient.addProgressListener(this@TouchCastControl, 1000L)
        onStatusUpdated(remoteMediaClient)
        onMetadataupdated(remoteMediaClient)
        infoView.setAdapter(MediaQueueListAdapter(remoteMediaClient.mediaQueue, context))
    }

    /**
     * Controllers are disabled while the side view presenter changes, and re-enabled after side
     * views update or change visibility.
     */
    override fun onSideViewsUpdated() {
        setUiControllersEnabled(true)
    }

    override fun onPresenterChanged() {
        setUiControllersEnabled(false)
    }

    override fun onSideVisibilityChanged(where: SideViewPresenter.Side, visible: Boolean) {
        setUiControllersEnabled(true)
    }

    /**
     * Idle with reason none, canceled or error, and the unknown state, all stop playback. Idle
     * because the media finished shows the restart child. Any other state, including a null status
     * (when(null) falls to else), shows the content child.
     */
    private fun onStatusUpdated(remoteMediaClient: RemoteMediaClient) {
        val mediaStatus = remoteMediaClient.mediaStatus
        when (mediaStatus?.playerState) {
            MediaStatus.PLAYER_STATE_IDLE -> when (mediaStatus!!.idleReason) {
                MediaStatus.IDLE_REASON_NONE -> finish()
                MediaStatus.IDLE_REASON_CANCELED -> finish()
                MediaStatus.IDLE_REASON_ERROR -> finish()
                MediaStatus.IDLE_REASON_FINISHED -> {
                    // Switches only when a different child is shown.
                    if (viewAnimator.displayedChild != 1) {
                        viewAnimator.displayedChild = 1
                    }
                }
            }
            MediaStatus.PLAYER_STATE_UNKNOWN -> finish()
            else -> {
                castController?.let {
                    // The casting message is set only when a device name is known; otherwise the
                    // message view keeps its previous text and visibility.
                    it.deviceName?.also { deviceName ->
                        castingMessage.text = context.resources.getFormattedText(R.string.playerCast_castingToDevice_message, deviceName)
                        castingMessage.visibility = View.VISIBLE
                    }
                }

                if (viewAnimator.displayedChild != 0) {
                    viewAnimator.displayedChild = 0
                }
            }
        }
    }

    /**
     * Undoes setup: removes listeners, cancels the cast controller's pending actions, disposes the
     * UIMediaController, and clears the remote state so a later callback cannot reuse stale media.
     */
    override fun reset() {
        castContext.removeCastStateListener(this)
        castContext.sessionManager.currentCastSession?.let {
            it.remoteMediaClient?.removeProgressListener(this)
        }
        castController?.cancelPendingActions()
        castController = null
        uiMediaController?.dispose()
        uiMediaController = null
        uiControllers.clear()

        // Goes through the observable delegate, so the seek bar's visibility is recomputed if the
        // type changes.
        streamType = 0
        contentId = null
        service = null
        lastPosition = 0

        // Detaches the tracker and listener registered at the end of setup.
        mMediaPlayer.sideViewPresenter?.apply {
            setTracker(null)
            removeListener(this@TouchCastControl)
        }

        infoView.reset()

        cancelScheduleHideControl()
    }

    private fun setUiControllersEnabled(enabled: Boolean) {
        uiControllers.forEach {
            it.enabled = enabled
        }
    }

    /**
     * Needs an activity for the UIMediaController. Without one it stops playback and registers
     * nothing.
     */
    override fun setup() {
        super.setup()

        val activity = mMediaPlayerController.activity
        if (activity == null) {
            finish()
            return
        }

        castContext.apply {
            // Applies the current state before listening, so a connection already lost is handled
            // immediately if the autoplay flag is set.
            onCastStateChanged(castState)
            addCastStateListener(this@TouchCastControl)
        }

        castController = mMediaPlayerController.scope.getInstance(CastController::class.java)
        // Subclassed to record bound controllers and to follow session start and end.
        val uiMediaController = object : UIMediaController(activity) {
            override fun bindViewToUIController(view: View, uiController: UIController) {
                super.bindViewToUIController(view, uiController)

                (uiController as? BaseUIController<*>)?.apply {
                    // Only BaseUIController instances are collected; the built-in play/pause
                    // toggle is not, so side view events never disable it.
                    uiControllers.add(this)
                }
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
                super.onSessionStarted(session, sessionId)
                // A new session re-attaches the progress listener and refreshes status, metadata
                // and queue. The !! assumes the session has a remote client.
                onRemoteMediaClientAvailable(session.remoteMediaClient!!)
            }

            override fun onSessionEnding(session: CastSession) {
                // Stops progress updates for the session that is ending.
                session.remoteMediaClient?.removeProgressListener(this@TouchCastControl)
            }
        }.apply {
            // True for an active session that is not live. It keeps the seek bar hidden for live
            // streams.
            val isReplay: (remoteMediaClient: RemoteMediaClient) -> Boolean = { it.hasMediaSession() && !it.isLiveStream }

            // Progress event listener
            bindViewToUIController(seekBar, SeekBarUIController(seekBar, visibilityTest = isReplay))

            // Play/pause button
            bindImageViewToPlayPauseToggle(
                playPauseButton,
                ContextCompat.getDrawable(context, R.drawable.ico_play_selector)!!,
                ContextCompat.getDrawable(context, R.drawable.ico_pause_selector)!!,
                // A live stream's stop state shows the pause icon too.
                ContextCompat.getDrawable(context, R.drawable.ico_pause_selector)!!, playPauseLoading, true)

            // Splash screen
            mMediaPlayerController.splash?.let { splash ->
                val screenSize = getDisplaySize(context)
                // Passing the larger screen side as width and the smaller as height asks for a
                // landscape image in any orientation: 1080x2340 gives 2340x1080.
                val max = max(screenSize.x, screenSize.y)
                val min = min(screenSize.x, screenSize.y)
                bindViewToUIController(splash, ImageUIController(splash,
                    ImageHints(ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND, max, min)))
            }

            // Title
            bindViewToUIController(title, TitleUIController(title))
            bindViewToUIController(subtitle, SubTitleUIController(subtitle))
            bindViewToUIController(serviceLogo, ServiceUIController(serviceLogo))

            // Stream bar
            bindViewToUIController(progressText, StreamPositionUIController(progressText))

            // The share controller gets its use case from the controller scope.
            bindViewToUIController(shareButton, ShareButtonUIController(shareButton,
                mMediaPlayerController.scope.getInstance(GetMediaFromIdUseCase::class.java)))

            // A session already running at setup gets no onSessionStarted, so it is initialised
            // here.
            remoteMediaClient?.let {
                onRemoteMediaClientAvailable(it)
            }

            // Runs after the UIMediaController has updated its own controllers; only metadata and
            // status changes are passed on.
            setPostRemoteMediaClientListener(object : RemoteMediaClient.Listener {
                override fun onSendingRemoteMediaRequest() {}

                override fun onPreloadStatusUpdated() {}

                override fun onMetadataUpdated() {
                    remoteMediaClient?.let { onMetadataupdated(it) }
                }

                override fun onAdBreakStatusUpdated() {}

                override fun onStatusUpdated() {
                    remoteMediaClient?.let { onStatusUpdated(it) }
                }

                override fun onQueueStatusUpdated() {}
            })

            with (infoView) {
                bindViewToUIController(titleView, TitleUIController(titleView, false))
                bindViewToUIController(subTitleView, SubTitleUIController(subTitleView))
                bindViewToUIController(durationView, DurationUIController(durationView))
                bindViewToUIController(descriptionView, DescriptionUIController(descriptionView))
                bindViewToUIController(startView, SectionStartTimeUIController(startView, hoursAndMinutesFormat))
                bindViewToUIController(endView, SectionEndTimeUIController(endView, hoursAndMinutesFormat))
                // Mirrors isReplay: the live progress bar shows only for an active live stream.
                bindViewToUIController(liveProgressBar, ProgressBarUIController(liveProgressBar, visibilityTest = {
                    it.hasMediaSession() && it.isLiveStream
                }))
            }
        }
        // Stored so that reset can dispose it.
        this.uiMediaController = uiMediaController

        // Listen for side view events
        mMediaPlayer.sideViewPresenter?.apply {
            // Subscribes to side view events that enable or disable the UI controllers.
            setTracker(this@TouchCastControl)
            addListener(this@TouchCastControl)
        }
    }

    /**
     * Casting controls never auto-hide and can always be shown.
     */
    override fun canHideControl(): Boolean = false

    override fun canShowControl(): Boolean = true

    /**
     * Close path for the info panel; unlike the info button, it reports no analytics event.
     */
    private fun toggleSideView() {
        reportUserAction()
        sideViewHelper.toggleOrSwitchSideView(infoView, isFullScreen)
    }
}
