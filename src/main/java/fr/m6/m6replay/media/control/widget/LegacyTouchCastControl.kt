/*
 * Runs the player's cast controls: a two-page ViewAnimator shows the playback controls on page 0
 * and a restart screen on page 1, and both pages are driven by a Google Cast RemoteMediaClient.
 * createView must run first because it fills the lateinit view fields, and bindPlayer must run
 * before anything that touches sideViewHelper. hideControls then builds a TouchUiMediaController,
 * binds each view to its UIController and subscribes to metadata and status updates, and release
 * undoes all of it. Receiver updates keep a local copy of content id, stream type, service and
 * last position, so that when the cast session drops, playback can be reloaded on the device as a
 * live or replay item.
 */
package fr.m6.m6replay.media.control.widget

import android.app.Activity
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
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.feature.cast.widget.ObservableImageButton
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.ReplayMediaItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.widget.ClipSeekBar
import fr.m6.m6replay.widget.ProgressBubble
import fr.evradex.app.R
import tagging.TaggingPlanSet
import app.util.AppUtils.getMediaService
import app.cast2.ChapterQueueAdapter
import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.m6replay.feature.cast.uicontroller.DescriptionUIController
import fr.m6.m6replay.feature.cast.uicontroller.DurationUIController
import fr.m6.m6replay.feature.cast.uicontroller.ImageUIController
import fr.m6.m6replay.feature.cast.uicontroller.ProgressBarUIController
import fr.m6.m6replay.feature.cast.uicontroller.SectionEndTimeUIController
import fr.m6.m6replay.feature.cast.uicontroller.SectionStartTimeUIController
import fr.m6.m6replay.feature.cast.uicontroller.SeekBarUIController
import fr.m6.m6replay.feature.cast.uicontroller.ServiceUIController
import fr.m6.m6replay.feature.cast.uicontroller.StreamPositionUIController
import fr.m6.m6replay.feature.cast.uicontroller.SubTitleUIController
import fr.m6.m6replay.feature.cast.uicontroller.ShareButtonUIController
import fr.m6.m6replay.feature.cast.uicontroller.TitleUIController
import app.util5.getRealScreenSize
import app.layout.view.BlockLayoutHost
import navigation.NavigationTarget
import app.player.ads.QueueController
import sideview.SideViewController
import sideview.ViewProvider
import tracking.SideViewTracker
import text.SpannableFormatter
import app.player.view.PlayerInfoView
import app.player.view.TouchControlBase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Besides being the cast control, it listens to cast state changes and once-a-second progress
 * ticks, serves infoView as the side view, and follows side-view presenter events to enable or
 * disable the bound UI controllers.
 */
class LegacyTouchCastControl :
    TouchControlBase(),
    BlockLayoutHost,
    CastStateListener,
    RemoteMediaClient.ProgressListener,
    SideViewPresenter.SideViewListener,
    ViewProvider,
    SideViewTracker {

    private lateinit var viewAnimator: ViewAnimator

    lateinit var seekBar: ClipSeekBar

    private lateinit var playPauseButton: ObservableImageButton

    private lateinit var playPauseLoading: ProgressBar

    private lateinit var title: TextView

    private lateinit var subtitle: TextView

    private lateinit var shareButton: ImageButton

    private lateinit var progressBubble: ProgressBubble

    private lateinit var serviceLogo: ImageView

    private lateinit var progressText: TextView

    private lateinit var castingMessage: TextView

    private var mediaController: TouchUiMediaController? = null

    private var contentId: String? = null

    /**
     * Reassigning this to a different value also shows or hides seekBar through
     * StreamTypeObserver, so the seek bar follows the receiver's stream type without any explicit
     * call.
     */
    private var streamType: Int by StreamTypeObserver(MediaInfo.STREAM_TYPE_NONE, this)

    private var service: Service? = null

    /**
     * Receiver position in milliseconds, refreshed by onProgressUpdated roughly every second; it
     * becomes the start position when a buffered stream is resumed locally after disconnection.
     */
    private var playbackPosition: Long = 0

    var castController: CastController? = null

    private lateinit var infoView: PlayerInfoView<ListAdapter>

    /**
     * Filled only by TouchUiMediaController as views are bound; it is cleared before each rebind
     * and on release so it never holds controllers of a disposed media controller.
     */
    private val controllers = ArrayList<BaseUIController<*>>()

    /**
     * 24-hour hours:minutes format in the device locale, shared by the section start and end time
     * controllers of the info panel.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private lateinit var sideViewHelper: SideViewController

    /**
     * The layout is inflated against the player's control container only for layout params and is
     * not attached (false). The flipper holds the content page and the restart page, and each page
     * registers its own fullscreen and up buttons.
     */
    override fun createView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        val mainView = inflater.inflate(R.layout.player_cast_control, (mediaView as MediaController).playerViews?.controlContainer, false)
        viewAnimator = mainView.findViewById(R.id.flipper)
        // Set before any fullscreen button is registered through addImageView below.
        activeImageRes = R.drawable.ico_embed_selector
        inactiveImageRes = R.drawable.ico_fullscreen_selector
        // The side info panel hides its start, end, episode, live progress, description and list
        // title views; closing it calls showSideView, which hides the controls and toggles the
        // panel again.
        infoView = PlayerInfoView<ListAdapter>(context).apply {
            startView.visibility = View.GONE
            endView.visibility = View.GONE
            episodeView.visibility = View.GONE
            liveProgressBar.visibility = View.GONE
            descriptionView.visibility = View.GONE
            listTitleView.visibility = View.GONE
            setListener(object : PlayerInfoView.PlayerInfoListener {
                override fun onItemSelected(position: Int) {
                }

                override fun onClose() {
                    showSideView()
                }
            })
        }

        contentView = viewAnimator.findViewById<ViewGroup>(R.id.content)?.apply {
            progressBubble = findViewById<ProgressBubble>(R.id.progress_bubble)
            val seekLayout = findViewById<ViewGroup>(R.id.seek_layout)
            seekBar = findViewById(R.id.seekbar)
            seekBar.setProgressBubble(progressBubble)
            val buttons = findViewById<ViewGroup>(R.id.buttons)
            playPauseButton = findViewById(R.id.play_pause)
            // Only reports analytics: pause when the receiver is playing, play when it is paused,
            // nothing while buffering or with no session. The actual toggling comes from
            // bindImageViewToPlayPauseToggle in hideControls.
            playPauseButton.setPerformClickListener(object : ObservableImageButton.PerformClickListener {
                override fun onPerformClick(view: View) {
                    val remoteMediaClient = castController?.castSession?.remoteMediaClient
                    if (remoteMediaClient != null) {
                        when {
                            remoteMediaClient.isPlaying -> TaggingPlanSet.reportPlayerPauseClick()
                            remoteMediaClient.isPaused -> TaggingPlanSet.reportPlayerPlayClick()
                        }
                    }
                }
            })
            playPauseLoading = findViewById(R.id.play_pause_loading)
            val chromecastButton = findViewById<CastButton>(R.id.chromecast)
            val subtitlesButton = findViewById<ImageButton>(R.id.subtitles)
            shareButton = findViewById(R.id.share)
            val titleGroup = findViewById<ViewGroup>(R.id.title_group)
            title = findViewById(R.id.title)
            subtitle = findViewById(R.id.subtitle)
            serviceLogo = findViewById(R.id.service_logo)
            // 205 out of 255 draws the service logo at about 80% opacity.
            serviceLogo.imageAlpha = 205
            progressText = findViewById(R.id.progress_text)
            addImageView(findViewById<ImageButton>(R.id.fullscreen))
            castingMessage = findViewById(R.id.message)
            findViewById<ImageButton>(R.id.info).setOnClickListener { showSideView() }
            bindUpButton(findViewById(R.id.up_button))
        }
        viewAnimator.findViewById<ViewGroup>(R.id.restart)?.apply {
            val restartButton = findViewById<ImageButton>(R.id.restart_button)
            // Seeking the receiver back to 0 restarts the finished stream; the next status update
            // then flips back to page 0.
            restartButton.setOnClickListener { mediaController?.remoteMediaClient?.seek(0L) }
            addImageView(findViewById<ImageButton>(R.id.fullscreen))
            bindUpButton(findViewById(R.id.up_button))
        }
        return mainView
    }

    /**
     * Does all the cast wiring. UIMediaController needs an Activity, so with none attached
     * showFallback posts this method to run again on a later handler turn. The current cast state
     * is applied before the listener is added so the initial state is handled even if no change
     * arrives. The previous media controller is disposed and controllers cleared first, so only
     * the new controller's bindings are collected.
     */
    override fun hideControls() {
        super.hideControls()
        val activity = (mediaView as MediaController).activity
        if (activity == null) {
            showFallback()
            return
        }

        // Apply the current cast state before listening for changes
        onCastStateChanged(castContext.castState)
        castContext.addCastStateListener(this)

        castController = (mediaView as MediaController).scope.getInstance(CastController::class.java)
        this.mediaController?.dispose()
        controllers.clear()
        val mediaController = TouchUiMediaController(activity, this)
        // The seek bar controller is given isReplay as its visibility test, so it applies only to
        // buffered receiver media.
        mediaController.bindViewToUIController(seekBar, SeekBarUIController(seekBar, visibilityTest = this::isReplay))

        val drawable = ContextCompat.getDrawable(context, R.drawable.ico_play_selector)!!
        val progressDrawable = ContextCompat.getDrawable(context, R.drawable.ico_pause_selector)!!
        val pauseDrawable = ContextCompat.getDrawable(context, R.drawable.ico_pause_selector)!!
        mediaController.bindImageViewToPlayPauseToggle(
            playPauseButton,
            drawable,
            progressDrawable,
            pauseDrawable,
            playPauseLoading,
            true
        )
        (mediaView as MediaController).backgroundImageView?.let { image ->
            val screenSize = context.getRealScreenSize()
            // Asks for a background image sized for landscape: the longer screen side is the width
            // and the shorter side the height, so a 1080×2340 screen requests 2340×1080.
            mediaController.bindViewToUIController(image, ImageUIController(image, ImageHints(4, Math.max(screenSize.x, screenSize.y), Math.min(screenSize.x, screenSize.y))))
        }
        mediaController.bindViewToUIController(title, TitleUIController(title))
        mediaController.bindViewToUIController(subtitle, SubTitleUIController(subtitle))
        mediaController.bindViewToUIController(serviceLogo, ServiceUIController(serviceLogo))
        mediaController.bindViewToUIController(progressText, StreamPositionUIController(progressText))
        mediaController.bindViewToUIController(
            shareButton,
            ShareButtonUIController(
                shareButton,
                (mediaView as MediaController).scope.getInstance(GetMediaFromIdUseCase::class.java, null)
            )
        )

        // When a session already exists its client is bound right away; otherwise the CONNECTED
        // branch of onCastStateChanged binds it later.
        mediaController.remoteMediaClient?.let { bindRemoteClient(it) }
        // Metadata changes refresh the stored content id, stream type, service and theme colors,
        // and status changes may switch pages or stop the player; the remaining callbacks are
        // ignored.
        mediaController.setPostRemoteMediaClientListener(object : RemoteMediaClient.Listener {
            override fun onMetadataUpdated() {
                mediaController.remoteMediaClient?.let { updateMediaInfo(it) }
            }

            override fun onStatusUpdated() {
                mediaController.remoteMediaClient?.let { updateStatus(it) }
            }

            override fun onSendingRemoteMediaRequest() {
            }

            override fun onAdBreakStatusUpdated() {
            }

            override fun onQueueStatusUpdated() {
            }

            override fun onPreloadStatusUpdated() {
            }
        })

        mediaController.bindViewToUIController(infoView.titleView, TitleUIController(infoView.titleView))
        mediaController.bindViewToUIController(infoView.subTitleView, SubTitleUIController(infoView.subTitleView))
        mediaController.bindViewToUIController(infoView.durationView, DurationUIController(infoView.durationView))
        mediaController.bindViewToUIController(infoView.descriptionView, DescriptionUIController(infoView.descriptionView))
        mediaController.bindViewToUIController(infoView.startView, SectionStartTimeUIController(infoView.startView, timeFormat))
        mediaController.bindViewToUIController(infoView.endView, SectionEndTimeUIController(infoView.endView, timeFormat))
        mediaController.bindViewToUIController(infoView.liveProgressBar, ProgressBarUIController(infoView.liveProgressBar, visibilityTest = this::isLive))

        // Stored only after every binding, so the restart button and the cast state handler see
        // the fully bound controller.
        this.mediaController = mediaController

        // Registering as tracker and listener lets side-view events re-enable the bound
        // controllers through setControllersEnabled.
        mediaPlayer.sideViewPresenter?.let {
            it.setTracker(this)
            it.addListener(this)
        }
    }

    override fun onControlClicked() {
        super.onControlClicked()
        TaggingPlanSet.reportPlayerFullscreenEvent(mediaPlayer.isMuted)
    }

    /**
     * Retries hideControls on the next handler turn instead of recursing, for when no activity is
     * attached or local playback cannot be rebuilt.
     */
    private fun showFallback() {
        (mediaView as MediaController).handler.post { hideControls() }
    }

    /**
     * Stops the player once the receiver has nothing to play. Posted, so it runs after the
     * current status callback returns.
     */
    private fun finish() {
        (mediaView as MediaController).handler.post { mediaPlayer.stop() }
    }

    /**
     * Reverses hideControls: listeners are removed, the media controller is disposed and the
     * receiver snapshot is reset. Setting streamType back to NONE also hides the seek bar if a
     * buffered stream was showing.
     */
    override fun release() {
        castContext.removeCastStateListener(this)
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.removeProgressListener(this)
        castController?.release()
        castController = null
        mediaController?.dispose()
        mediaController = null
        controllers.clear()
        contentId = null
        streamType = MediaInfo.STREAM_TYPE_NONE
        service = null
        playbackPosition = 0L
        mediaPlayer.sideViewPresenter?.let {
            it.setTracker(null)
            it.removeListener(this)
        }
        infoView.clear()
        cancelHide()
    }

    private val castContext: CastContext
        get() = CastContext.getSharedInstance((mediaView as MediaController).context)

    /**
     * With no media session, both this and isReplay return false, so controllers that use them as
     * visibility tests stay inactive.
     */
    private fun isLive(client: RemoteMediaClient) = client.hasMediaSession() && client.isLiveStream

    private fun isReplay(client: RemoteMediaClient) = client.hasMediaSession() && !client.isLiveStream

    /**
     * Builds a local replay Media only for buffered streams: a live stream, or a buffered stream
     * with no known contentId, gives null, and callers then fall back.
     */
    fun createMedia(): Media? {
        val vuid = contentId.takeIf { streamType == MediaInfo.STREAM_TYPE_BUFFERED }
        return vuid?.let {
            val media = Media()
            media.mediaKey = vuid
            media.mainService = service
            media
        }
    }

    /**
     * A null mediaInfo keeps the last known values. The theme color tints the loading spinner
     * through a mutated drawable, so drawables shared with other views keep their color. It also
     * colors the seek bar, whose length is set from the receiver's stream duration.
     */
    private fun updateMediaInfo(remoteMediaClient: RemoteMediaClient) {
        val mediaInfo = remoteMediaClient.mediaInfo
        if (mediaInfo != null) {
            contentId = mediaInfo.contentId
            streamType = mediaInfo.streamType
            service = getMediaService(mediaInfo)
            val themeColor = Service.themeOf(getMediaService(mediaInfo)).color
            playPauseLoading.indeterminateDrawable.mutate().setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
            seekBar.setThemeColor(themeColor)
            seekBar.setDuration(remoteMediaClient.streamDuration)
        }
    }

    private fun bindRemoteClient(remoteMediaClient: RemoteMediaClient) {
        // Progress ticks every 1000 ms feed playbackPosition. Status is applied before media info,
        // and the info panel gets a chapter list adapter backed by the receiver's media queue.
        remoteMediaClient.addProgressListener(this, 1000L)
        updateStatus(remoteMediaClient)
        updateMediaInfo(remoteMediaClient)
        infoView.setAdapter(
            ChapterQueueAdapter(
                remoteMediaClient.mediaQueue,
                context
            )
        )
    }

    /**
     * Maps receiver state to the UI. Idle with reason FINISHED shows the restart page (child 1).
     * Idle with reason NONE, CANCELED or ERROR, or an UNKNOWN state, stops the player; other idle
     * reasons change nothing. A null status, and playing, paused or buffering, fall to the else
     * branch and show the controls page (child 0). Pages are switched only when they differ.
     */
    private fun updateStatus(remoteMediaClient: RemoteMediaClient) {
        val mediaStatus = remoteMediaClient.mediaStatus

        when (mediaStatus?.playerState) {
            MediaStatus.PLAYER_STATE_IDLE -> {
                when (mediaStatus?.idleReason) {
                    // Playback ended on the receiver: show the restart screen
                    MediaStatus.IDLE_REASON_FINISHED -> {
                        if (viewAnimator.displayedChild != 1) {
                            viewAnimator.displayedChild = 1
                        }
                    }
                    MediaStatus.IDLE_REASON_NONE, MediaStatus.IDLE_REASON_CANCELED, MediaStatus.IDLE_REASON_ERROR -> {
                        finish()
                    }
                }
            }
            MediaStatus.PLAYER_STATE_UNKNOWN -> {
                finish()
            }
            else -> {
                // The "casting to device" message is set only when a device name is known;
                // otherwise any earlier text stays.
                castController?.deviceName?.let { device ->
                    castingMessage.text = SpannableFormatter.format(context.resources, R.string.playerCast_castingToDevice_message, device)
                    castingMessage.visibility = View.VISIBLE
                }
                if (viewAnimator.displayedChild != 0) {
                    viewAnimator.displayedChild = 0
                }
            }
        }
    }

    override fun onMutedChanged(isMuted: Boolean) {
        super.onMutedChanged(isMuted)
        sideViewHelper.onMutedChanged(isMuted)
    }

    /**
     * Hides the controls first so the info panel opens over the bare surface.
     */
    fun showSideView() {
        hide()
        sideViewHelper.toggleSide(infoView, true)
    }

    /**
     * sideViewHelper exists only after this runs; its width comes from the right side view
     * dimension.
     */
    override fun bindPlayer(mediaPlayer: MediaPlayer, mediaPlayerController: NavigationTarget) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)
        sideViewHelper = SideViewController(
            mediaPlayer,
            mediaPlayerController as MediaController,
            context.resources.getDimensionPixelSize(R.dimen.player_right_side_view_width),
            this
        )
    }

    /**
     * On NOT_CONNECTED, playback resumes locally from the stored snapshot. Live reloads the
     * service's live item; buffered reloads a replay at playbackPosition, so a last tick of 125000
     * ms resumes at 125000 ms. A missing service or media leads to showFallback, and a NONE stream
     * type loads nothing. Progress ticks are then stopped. CONNECTED binds the new client, and
     * other states are ignored.
     */
    override fun onCastStateChanged(state: Int) {
        when (state) {
            // Cast session ended: resume playback locally
            CastState.NOT_CONNECTED -> {
                when (streamType) {
                    MediaInfo.STREAM_TYPE_LIVE -> service?.let { service ->
                        mediaPlayer.load(LiveMediaItem(service, null))
                    } ?: showFallback()
                    MediaInfo.STREAM_TYPE_BUFFERED -> {
                        val media = createMedia()
                        media?.let {
                            mediaPlayer.load(
                                ReplayMediaItem(
                                    it,
                                    true,
                                    playbackPosition,
                                    null
                                )
                            )
                        } ?: showFallback()
                    }
                }
                mediaController?.remoteMediaClient?.removeProgressListener(this)
            }
            CastState.CONNECTED -> {
                mediaController?.remoteMediaClient?.let { bindRemoteClient(it) }
            }
        }
    }

    override fun isTouchDisabled(): Boolean {
        return false
    }

    override fun isSurfaceVisible(): Boolean {
        return true
    }

    override fun setItem(item: QueueController) {
    }

    /**
     * Controllers stay disabled from a presenter change until the side views are updated or a
     * side's visibility changes.
     */
    override fun onPresenterChanged() {
        setControllersEnabled(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        sideViewHelper.onConfigurationChanged(newConfig)
    }

    /**
     * The cast state listener is detached while paused and reattached in onResume.
     */
    override fun onPause() {
        castContext.removeCastStateListener(this)
    }

    override fun onResume() {
        castContext.addCastStateListener(this)
    }

    override fun onSideViewsUpdated() {
        setControllersEnabled(true)
    }

    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, visible: Boolean) {
        setControllersEnabled(true)
    }

    fun onDismissed() {
    }

    private fun setControllersEnabled(enabled: Boolean) {
        for (controller in controllers) {
            controller.enabled = enabled
        }
    }

    // Shows the seek bar only for buffered streams
    private class StreamTypeObserver(initialValue: Int, private val control: LegacyTouchCastControl) : ObservableProperty<Int>(initialValue) {
        /**
         * Acts only on an actual change: LIVE to BUFFERED shows the seek bar, and BUFFERED to NONE
         * hides it.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (oldValue != newValue) {
                control.seekBar.visibility = if (newValue == MediaInfo.STREAM_TYPE_BUFFERED) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Collects every BaseUIController bound through it into controllers, so setControllersEnabled
     * can reach all of them at once.
     */
    private class TouchUiMediaController(activity: Activity, private val control: LegacyTouchCastControl) :
        UIMediaController(activity) {
        /**
         * The Cast framework binding happens first; only BaseUIController instances are then
         * recorded, so other UIControllers are bound but never enabled or disabled by
         * setControllersEnabled.
         */
        override fun bindViewToUIController(view: View, uiController: UIController) {
            super.bindViewToUIController(view, uiController)
            if (uiController is BaseUIController<*>) {
                control.controllers.add(uiController)
            }
        }
    }

    /**
     * The info panel built in createView is what the side view controller shows.
     */
    override fun getSideView(): View {
        return infoView
    }

    /**
     * Position is in milliseconds; the duration argument is not used here, since the seek bar
     * length comes from updateMediaInfo.
     */
    override fun onProgressUpdated(position: Long, durationMs: Long) {
        playbackPosition = position
    }
}
