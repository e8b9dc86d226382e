/*
 * Drives the player controls shown while media plays on a Cast receiver, presenting it on a
 * PlayingControlView. createView inflates the layout, and bindPlayer resolves theme colours, icons
 * and the auto-hide listener into fields. onShow then wires Cast SDK UI controllers through a
 * UIMediaController, registers cast-state and progress listeners and sets up the seek buttons;
 * release undoes that registration. The content id and stream type read from the remote media in
 * onShow are what onCastStateChanged uses to rebind the local player once the Cast device
 * disconnects. createView must run first, because most members read the lateinit views it assigns.
 */
package fr.m6.m6replay.media.control.widget.tornado.cast.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.util4.resolveAttributeData
import app.util4.resolveAttributeDrawable
import app.util4.resolveAttributeDrawableDefault
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import app.config3.RemoteConfig
import cast.controls.CastSeekBarController
import subtitle.SubtitleController
import cast.controls.TimeController
import cast.controls.TitleController
import cast.controls.TrackButtonController
import cast.controls.TrackSelectionController
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksLabelFactory
import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.item.LiveLayoutMediaItem
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import fr.m6.tornado.player.control.PlayingControlView
import fr.evradex.app.R
import app.resources.IconIds
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import app.layout.view.AutoHideController
import app.layout.view.BlockLayoutHost
import app.navigation.model.NavigationContextProvider
import navigation.NavigationTarget
import app.player.view.BaseItemPresenter
import player.controls.SkipSeekView
import text.SpannableFormatter
import app.util4.ThemeUtils
import app.player.tracks.PlayerTrackListener
import app.coroutines.AccountFormatter

class TouchCastControl(
    private val config: RemoteConfig,
    private val appManager: DeviceInfo,
    private val castController: CastController,
    private val tracksLabelFactory: TracksLabelFactory,
    private val tracksManager: PlayerTrackListener,
    private val navigationContextConsumer: NavigationContextProvider,
) : BaseItemPresenter(),
    BlockLayoutHost,
    CastStateListener,
    RemoteMediaClient.ProgressListener,
    TrackSelectionController.Listener {
    /**
     * Root of the inflated cast layout. It is lateinit, so it may only be read after createView.
     */
    private lateinit var castControlView: ViewGroup
    /**
     * Created in onShow, and disposed and set to null in release. While it is null, release skips
     * removing the progress listener.
     */
    private var mediaController: UIMediaController? = null
    /**
     * Set in createView. bindPlayer, onShow, onVisibilityChanged and the PlayingControlProxy
     * constructor all read it, so they fail if createView has not run.
     */
    private lateinit var playingControlView: PlayingControlView

    // Mutable state
    private var playDrawable: Drawable? = null
    /**
     * Used both as the pause image and as the stop image of the play/pause toggle. Unlike
     * playDrawable, it is not tinted.
     */
    private var pauseDrawable: Drawable? = null
    /**
     * Icon shown next to the "casting to device" message in onShow.
     */
    private var castOnDrawable: Drawable? = null

    /**
     * Content id of the remote media, captured in onShow and cleared in release. It stays null if
     * the client has no mediaInfo, and then a disconnect unbinds the player instead of rebinding
     * it.
     */
    private var contentId: String? = null
    /**
     * Starts as STREAM_TYPE_NONE. onCastStateChanged only acts on LIVE or BUFFERED, so with this
     * value a disconnect leaves the local player untouched.
     */
    private var streamType by Delegates.observable(MediaInfo.STREAM_TYPE_NONE) { _, _, _ ->
    }

    /**
     * Shows and hides the track chooser. Its listener, set in bindPlayer, keeps the track button's
     * selected state in step with the chooser.
     */
    private val autoHideController = AutoHideController()

    //region BaseItemPresenter overrides
    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // The layout is inflated with no parent, hence the lint suppression, so the root's layout
        // params are not applied by the inflater.
        castControlView =
            LayoutInflater.from(context).inflate(R.layout.layout_control_player_cast, null)
                    as ViewGroup
        playingControlView = castControlView.findViewById(R.id.playingView_castControl)
        return castControlView
    }

    override fun onShow() {
        super.onShow()

        // Without an activity, onShow stops here: no cast-state listener is added, no controllers
        // are bound and no seek buttons are set up.
        val activity = (mediaPlayerController as MediaController).activity ?: return

        // Force callback before registering for updates to set the initial state
        onCastStateChanged(castContext.castState)
        castContext.addCastStateListener(this)

        // Register to the media session to be updated
        val controller = UIMediaController(activity).also { mediaController = it }
        // Forwards title and subtitle updates to the view and recomputes their visibility. Its
        // constructor reads playingControlView, so it must be built after createView.
        val skipSeekView = PlayingControlProxy(this)
        controller.run {
            bindViewToUIController(playingControlView, TitleController(skipSeekView))
            bindViewToUIController(playingControlView, SubtitleController(skipSeekView))
            bindViewToUIController(playingControlView, TimeController(playingControlView))
            bindViewToUIController(playingControlView, CastSeekBarController(playingControlView))
            bindViewToUIController(playingControlView, TrackButtonController(playingControlView))
            // Selection changes come back through onSelectionChanged, which restarts the chooser's
            // 5 second auto-hide timer.
            bindViewToUIController(
                playingControlView, TrackSelectionController(
                    trackChooserView = playingControlView.trackChooserView,
                    tracksLabelFactory = tracksLabelFactory,
                    config = config,
                    playerTracksListener = tracksManager,
                    listener = this@TouchCastControl,
                )
            )
            // The play/pause toggle is bound only if both drawables were resolved in bindPlayer.
            // The progress bar serves as the loading indicator, and true hides the button while
            // loading.
            playDrawable?.let { playDrawable ->
                pauseDrawable?.let { pauseDrawable ->
                    bindImageViewToPlayPauseToggle(
                        playingControlView.playPauseButton,
                        playDrawable,
                        pauseDrawable,
                        pauseDrawable,
                        playingControlView.progressBar,
                        true,
                    )
                }
            }

            remoteMediaClient?.run {
                val remoteMediaClient = this
                // Registers for progress every 1000 ms. release and a NOT_CONNECTED state both
                // remove it.
                remoteMediaClient.addProgressListener(this@TouchCastControl, 1000)

                // Update the label
                val status = remoteMediaClient.mediaStatus
                // A null status matches none of the constants, so it falls to the else branch and
                // still shows the device label.
                when (status?.playerState) {
                    MediaStatus.PLAYER_STATE_IDLE -> {
                        // Only these idle reasons hide the control. Any other idle reason leaves
                        // it shown and sets no label. Hiding is posted to the handler, so it runs
                        // after onShow returns.
                        when (status.idleReason) {
                            MediaStatus.IDLE_REASON_NONE,
                            MediaStatus.IDLE_REASON_CANCELED,
                            MediaStatus.IDLE_REASON_ERROR,
                            -> (mediaPlayerController as MediaController).handler.post { hide() }
                        }
                    }
                    MediaStatus.PLAYER_STATE_UNKNOWN -> (mediaPlayerController as MediaController).handler.post { hide() }
                    else -> {
                        // If the controller reports no device name, the info text is left
                        // unchanged.
                        castController.deviceName?.let {
                            playingControlView.setInfo(
                                SpannableFormatter.format(
                                    context.resources,
                                    R.string.playerCast_castingToDevice_message,
                                    it
                                ).toString(),
                                castOnDrawable
                            )
                        }
                    }
                }

                // Save the content and stream type
                remoteMediaClient.mediaInfo?.let { mediaInfo ->
                    contentId = mediaInfo.contentId
                    streamType = mediaInfo.streamType
                }

                // Live streams and ads get no skip buttons: both the icon and the content
                // description are cleared.
                if (remoteMediaClient.isLiveStream || remoteMediaClient.isPlayingAd) {
                    playingControlView.setButton0Icon(null, null)
                    playingControlView.setButton3Icon(null, null)
                } else {
                    val backwardDrawable = context.resolveAttributeDrawableDefault(IconIds.ic_seekback)
                    val backwardDrawableText = context.getString(R.string.player_seekBackward_cd)
                    playingControlView.setButton0Icon(backwardDrawable, backwardDrawableText)
                    playingControlView.setButton0ClickListener {
                        // The client and position are read at click time. If either is missing,
                        // the click does nothing.
                        controller.remoteMediaClient?.also { client ->
                            AccountFormatter.getStreamPosition(client)?.also { streamPosition ->
                                val position = max(streamPosition.current - 15_000, streamPosition.start)
                                controller.remoteMediaClient?.run {
                                    seek(
                                        MediaSeekOptions.Builder()
                                            .apply { setPosition(position) }
                                            .build()
                                    )
                                }
                            }
                        }
                    }

                    val forwardDrawable = context.resolveAttributeDrawableDefault(IconIds.ic_seekforward)
                    val forwardDrawableText = context.getString(R.string.player_seekForward_cd)
                    playingControlView.setButton3Icon(forwardDrawable, forwardDrawableText)
                    playingControlView.setButton3ClickListener {
                        controller.remoteMediaClient?.also { client ->
                            AccountFormatter.getStreamPosition(client)?.also { streamPosition ->
                                val position = min(
                                    streamPosition.current + 15_000,
                                    streamPosition.end
                                )
                                controller.remoteMediaClient?.run {
                                    seek(
                                        MediaSeekOptions.Builder()
                                            .apply { setPosition(position) }
                                            .build()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        playingControlView.run {
            val trackChooserView = trackChooserView
            // Touching the track chooser keeps it on screen
            trackChooserView.setOnDispatchTouchEventListener {
                // Each touch restarts the 5 second timer, so the chooser stays up while the user
                // interacts with it.
                autoHideController.scheduleHide(trackChooserView, 5000)
                // The touch is not consumed: the chooser still handles it.
                false
            }
            setTrackButtonClickListener {
                // Shows the chooser if it is hidden and hides it otherwise. The auto-hide listener
                // then updates the button's selected state.
                autoHideController.toggle(playingControlView.trackChooserView)
            }
            castButtonVisibility = true
        }
    }

    override fun release() {
        cancelHide()
        mediaController?.run {
            // The listener is removed through mediaController before it is disposed and nulled
            // below, since the client cannot be reached afterwards.
            remoteMediaClient?.removeProgressListener(this@TouchCastControl)
        }

        castContext.removeCastStateListener(this)

        castController.release()

        mediaController?.dispose()
        mediaController = null
        // The view is reset only after the controller is disposed, so no bound UI controller
        // updates it after the reset.
        playingControlView.reset()

        // Clearing these means a later disconnect does not rebind stale content.
        contentId = null
        streamType = MediaInfo.STREAM_TYPE_NONE
    }

    /**
     * Looked up again on every access from the controller's context. The listener added or removed
     * on each call is still the same shared instance.
     */
    private val castContext: CastContext
        get() = CastContext.getSharedInstance((mediaPlayerController as MediaController).context)

    override fun onPause() {
        // Pairs with onResume, so the listener is detached while paused and onCastStateChanged
        // does not fire then.
        castContext.removeCastStateListener(this)
    }

    override fun onResume() {
        castContext.addCastStateListener(this)
    }

    //endregion

    override fun isTouchDisabled(): Boolean {
        return false
    }

    override fun isSurfaceVisible(): Boolean {
        return true
    }

    //region CastStateListener implementation
    override fun onCastStateChanged(castState: Int) {
        // Once disconnected, the last cast content goes back to the local player
        when (castState) {
            // Every other cast state is ignored. onShow also calls this with the current state,
            // but before any content id is captured.
            CastState.NOT_CONNECTED -> {
                when (streamType) {
                    // A live stream is rebound as a live item using the saved content id. With no
                    // id, the player is unbound.
                    MediaInfo.STREAM_TYPE_LIVE ->
                        contentId?.let {
                            mediaPlayer.bind(LiveLayoutMediaItem("main", "live", it))
                        } ?: mediaPlayer.unbind()
                    // Buffered (replay) content is rebound with the navigation context's replayed
                    // context. Other stream types cause no rebind.
                    MediaInfo.STREAM_TYPE_BUFFERED ->
                        contentId?.let {
                            mediaPlayer.bind(
                                ReplayLayoutMediaItem(
                                    navigationContextConsumer.navigationContext.replayedNavigationContext,
                                    "video",
                                    it
                                )
                            )
                        } ?: mediaPlayer.unbind()
                }
                // Detaches from the current session's client, if one is still reachable.
                castController.castSession?.remoteMediaClient?.removeProgressListener(this)
            }
        }
    }
    //endregion

    //region RemoteMediaClient.ProgressListener implementation

    override fun onProgressUpdated(progress: Long) {
    }
    //endregion

    private fun updateTextVisibility(textView: TextView, isTablet: Boolean, isPlaying: Boolean) {
        // Shown only when there is text and the device is a tablet or playback is active. For
        // example, on a phone while paused, a non-empty title is GONE.
        val text = textView.text
        textView.visibility = if ((isTablet || isPlaying) && !text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    //region TrackSelectionController.Listener
    override fun onSelectionChanged() {
        // Called by TrackSelectionController after a track pick. It keeps the chooser up for 5
        // seconds from the last change.
        autoHideController.scheduleHide(
            playingControlView.trackChooserView,
            5000
        )
    }

    //endregion

    //region BaseItemPresenter overrides

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Title and subtitle visibility depend on the playing state, so both are recomputed
        // whenever the control's visibility changes.
        updateTextVisibility(playingControlView.titleText, appManager.isTablet(), isPlaying)
        updateTextVisibility(playingControlView.subtitleText, appManager.isTablet(), isPlaying)
    }

    //endregion

    //region BaseItemPresenter overrides

    override fun bindPlayer(
        mediaPlayer: MediaPlayer,
        mediaPlayerController: NavigationTarget,
    ) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)

        // The content view is taken from the control view, so this relies on createView having
        // run.
        contentView = playingControlView.contentView

        playingControlView.isSeekAllowed = true

        val up = playingControlView.upButton
        setUpButton(up)

        // A single TypedValue is reused: each resolve overwrites it, so each result is read right
        // away.
        val typedValue = TypedValue()

        val secondaryColor =
            context.theme.resolveAttributeData(R.attr.tornadoColorSecondary, typedValue)
        val disabledPrimaryColor = context.theme.resolveAttributeData(
            R.attr.tornadoColorPrimary60,
            typedValue
        )
        // The secondary colour is used for the seek bar and, below, for the progress bubble and
        // the play icon tint.
        playingControlView.setSeekBarLayout(
            secondaryColor,
            Color.TRANSPARENT,
            disabledPrimaryColor
        )
        playingControlView.progressBubbleColor = secondaryColor
        // The play icon is wrapped and mutated before tinting, so the tint stays on this drawable
        // instance and does not spread to others sharing its state.
        playDrawable =
            context.resolveAttributeDrawable(IconIds.ic_play, typedValue)
                ?.let { DrawableCompat.wrap(it).mutate() }
                ?.apply {
                    DrawableCompat.setTint(
                        this,
                        context.theme.resolveAttributeData(
                            R.attr.tornadoColorSecondary,
                            typedValue
                        )
                    )
                }
        pauseDrawable =
            context.resolveAttributeDrawable(IconIds.ic_pause, typedValue)
        castOnDrawable =
            context.resolveAttributeDrawable(IconIds.ic_chromecaston, typedValue)

        val context = context

        // The Cast button gets the theme's borderless selectable background as its touch feedback.
        playingControlView.setCastButton(CastButton(context).apply {
            background =
                context.resolveAttributeDrawable(R.attr.selectableItemBackgroundBorderless, typedValue)
        })

        // The only view this listener reacts to is the track chooser, whose visibility it mirrors
        // in the track button's selected state.
        autoHideController.listener = object : AutoHideController.AutoHideListener {
            override fun onShown(view: View) {
                when {
                    view === playingControlView.trackChooserView -> playingControlView.setTrackButtonSelected(
                        true
                    )
                }
            }

            override fun onHidden(view: View) {
                when {
                    view == playingControlView.trackChooserView -> playingControlView.setTrackButtonSelected(
                        false
                    )
                }
            }
        }
    }

    //endregion

    private class PlayingControlProxy(private val control: TouchCastControl) : SkipSeekView {
        /**
         * Captured once at construction. The title and subtitle setters reach the view through
         * control instead.
         */
        private val playingControlView: PlayingControlView = control.playingControlView

        override fun setSubtitleText(subtitle: String?) {
            // Setting the text is followed by a visibility update, because empty text must hide
            // the field.
            control.playingControlView.setSubtitleText(subtitle)
            control.updateTextVisibility(
                control.playingControlView.subtitleText,
                control.appManager.isTablet(),
                control.isPlaying
            )
        }

        override fun setTitleText(title: String?) {
            control.playingControlView.setTitleText(title)
            control.updateTextVisibility(
                control.playingControlView.titleText,
                control.appManager.isTablet(),
                control.isPlaying
            )
        }

        /**
         * Like the setters below it, this passes straight through to the control view.
         */
        override fun setPosition(position: Long) {
            playingControlView.setPosition(position)
        }

        override fun setSeekRange(min: Int, max: Int, minSkipLimit: Int) {
            // The min and max values pass through, but a fixed 10000 replaces the given
            // minSkipLimit.
            playingControlView.setSeekRange(min, max, 10000)
        }

        override fun setDuration2(duration: Long) {
            playingControlView.setDuration2(duration)
        }

        override fun setLeftText(text: String?) {
            playingControlView.setLeftText(text)
        }

        override fun setRightText(text: String?) {
            playingControlView.setRightText(text)
        }

        override fun setSeekDescription(seekDescription: String?) {
            playingControlView.setSeekDescription(seekDescription)
        }

        override fun setSkipButtonClickListener(onClick: () -> Unit) {
            playingControlView.setSkipButtonClickListener(onClick)
        }

        override fun setSkipButtonText(text: String?) {
            playingControlView.setSkipButtonText(text)
        }
    }
}
