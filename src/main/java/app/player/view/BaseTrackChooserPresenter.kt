/*
 * Runs a player control that adds a subtitle and audio track chooser on top of the base player
 * presenter. bindPlayer injects dependencies from the controller's scope and builds the side-view
 * controller, the cast controller and the auto-hide listener. setItem and setPlayer then register
 * listeners on the side-view presenter and on the player's subtitle, audio and aspect-ratio
 * plugins, and bindTrackChooser links the chooser view to trackChooserMediator. onRelease removes
 * these registrations before the base release runs. The chooser is shown and hidden through
 * autoHideController, whose listener keeps the track button's selected state in step.
 */
package app.player.view

import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.m6.m6replay.feature.cast.uicontroller.getSafeCastState
import app.layout.view.AutoHideController
import app.player.ads.QueueController
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import com.google.android.gms.cast.framework.CastStateListener
import fr.m6.m6replay.feature.cast.CastController
import app.player4.PlayerHost
import app.player.tracks.PlayerTrackListener
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status
import fr.m6.m6replay.media.player.plugin.aspectratiomode.AspectRatioControlPlugin
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import media.tracks.TrackSelection
import navigation.NavigationTarget
import player.audiotrack.AudioTrack
import player.audiotrack.MutableAudioTrack
import player.aspectratio.AspectRatioControl
import subtitle.SubtitleTrack
import subtitle.SubtitleTrackSupport
import player.ui.BaseTrackChooserView
import player.ui.TrackChooserContainer
import sideview.SideViewController
import transport.events.TouchDispatchListener

abstract class BaseTrackChooserPresenter : BasePlayerPresenter(),
    SideViewPresenter.SideViewListener, CastStateListener {

    var controls: TrackChooserContainer? = null

    protected var titleView: TextView? = null
    protected var subtitleView: TextView? = null

    internal var mediaController: SideViewController? = null

    var castController: CastController? = null

    /**
     * A linked set keeps the buttons in the order they were added and ignores a button that is
     * added twice.
     */
    protected val trackButtons = linkedSetOf<ImageView>()

    /**
     * These delegates are filled by the Toothpick.inject call in bindPlayer, so they should be
     * read only after that call.
     */
    val trackChooserMediator by EagerDelegateProvider(PlayerHost::class.java)

    val preferredTracksManager by EagerDelegateProvider(PlayerTrackListener::class.java)

    val autoHideController = AutoHideController()

    open fun onAspectRatioChanged(mode: AspectRatioControlPlugin.AspectRatioMode?) {

    }

    /**
     * Touch is disabled only when no side view is visible and the player is playing. With no
     * side-view controller and no player, the first part gives true and the second gives false, so
     * touch stays enabled.
     */
    override fun isTouchDisabled(): Boolean
        = !(mediaController?.isAnySideVisible() ?: false) && player?.let { it.status == Status.PLAYING }
            ?: false


    override fun isSurfaceVisible(): Boolean
        = true

    /**
     * Runs the base status handling first, then updates the title and subtitle visibility when the
     * player stops or completes.
     */
    override fun onStatusChanged(playerState: PlayerState, status: Status) {
        super.onStatusChanged(playerState, status)

        when (status) {
            Status.SEEK_START -> {
                onPositionChanged(playerState, playerState.currentPosition)
            }

            Status.STOPPED -> {
                cancelHide()
                updateTextVisibility()
            }

            Status.COMPLETED -> {
                updateTextVisibility()
            }

            else -> {

            }
        }
    }

    /**
     * A null button is ignored. Each added button is made visible, and a click on it toggles the
     * chooser through HideTrackChooserAction.
     */
    fun addTrackButton(trackButton: ImageView?) {
        if (trackButton != null) {
            trackButton.visibility = View.VISIBLE

            trackButtons.add(trackButton)

            // Toggles the track chooser
            trackButton.setOnClickListener { HideTrackChooserAction(this).invoke() }
        }
    }

    /**
     * Hides the track chooser view if it is shown
     */
    override fun hide() {
        // An open chooser is hidden through autoHideController, so that its onHidden callback also
        // deselects the track button.
        controls?.trackChooserView?.let {

            if (it.visibility == View.VISIBLE) {
                autoHideController.hide(it)
            }
        }

        super.hide()
    }

    override fun onRelease() {

        // Everything here runs before super.onRelease, because the base release clears player and
        // item, and the plugin removals below still need player.
        mediaPlayer.sideViewPresenter.removeListener(this)

        controls?.trackChooserView?.let {
            autoHideController.hide(it)
        }

        castController?.release()

        // Clears the mediator's listener, player and source, so that it holds nothing from this
        // presenter after release.
        trackChooserMediator.run {

            setListener(null)

            attachPlayer(null)

            setSource(null)
        }

        player?.apply {
            getPlugin(SubtitleTrackSupport::class.java)?.removeListener(subtitleListener)
            getPlugin(MutableAudioTrack::class.java)?.removeListener(audioListener)
        }

        player?.run {
            findPlugin(AspectRatioControl::class.java)
                ?.removeListener(aspectRatioListener)
        }

        preferredTracksManager.attachPlayer(null)

        // This must stay last: the base release removes the status and position listeners and sets
        // player to null.
        super.onRelease()
    }

    override fun bindPlayer(mediaPlayer: MediaPlayer, mediaPlayerController: NavigationTarget) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)

        // This cast assumes the navigation target is a MediaController; any other type throws
        // ClassCastException.
        val scope = (mediaPlayerController as MediaController).scope

        Toothpick.inject(this, scope)

        mediaController = SideViewController(mediaPlayer, mediaPlayerController, -2, null)

        castController = mediaPlayerController.scope.getInstance(CastController::class.java)

        // Both callbacks compare against the chooser view, so the track button's selected state
        // follows only the chooser and not other views this controller hides.
        autoHideController.listener = object : AutoHideController.AutoHideListener {
            override fun onShown(view: View) {
                if (view === controls?.trackChooserView)
                    controls?.setTrackButtonSelected(true)
            }

            override fun onHidden(view: View) {
                if (view == controls?.trackChooserView)
                    controls?.setTrackButtonSelected(false)
            }
        }
    }

    /**
     * Stores the item and starts listening for side-view changes; onRelease removes this listener.
     */
    override fun setItem(item: QueueController) {
        this.item = item
        mediaPlayer.sideViewPresenter.addListener(this)
    }

    final override fun setPlayer(player: Player<*>) {
        super.setPlayer(player)

        // bindTrackChooser does nothing while player is null, so it has to come after
        // super.setPlayer has stored the player.
        controls?.trackChooserView?.let { bindTrackChooser(it) }

        player.apply {
            getPlugin(SubtitleTrackSupport::class.java)?.addListener(subtitleListener)
            getPlugin(MutableAudioTrack::class.java)?.addListener(audioListener)
        }

        this.player?.run {
            // The aspect-ratio, subtitle and audio listeners added here are the same field
            // instances that onRelease removes.
            findPlugin(AspectRatioControl::class.java)
                ?.addListener(aspectRatioListener)
        }

        preferredTracksManager.attachPlayer(player)
    }

    fun hideTrackChooser() {
        controls?.run {
            setTrackChooserViewVisibility(false)
            setTrackButtonSelected(false)
        }
    }

    /**
     * Binds only when a player is set. Each subtitle or audio selection cancels the pending
     * control hide, schedules the chooser to hide after 3000 ms, and records the choice in
     * preferredTracksManager.
     */
    fun bindTrackChooser(trackChooserView: BaseTrackChooserView) {

        player?.let { player ->
            trackChooserMediator.run {
                setSource(trackChooserView)

                setListener(object : PlayerHost.PlayerListener {
                    override fun onEvent(event: SubtitleTrack?) {
                        cancelHide()

                        autoHideController.scheduleHide(trackChooserView, 3000)

                        // A null event is recorded with a null label and SubtitleRole.NONE.
                        preferredTracksManager.selectSubtitleTrack(event?.label, event?.subtitleRole ?: SubtitleRole.NONE)
                    }

                    override fun onAd(audioTrack: AudioTrack?) {
                        // An audio selection with no track or no label is ignored: no hide is
                        // rescheduled and nothing is recorded.
                        if (audioTrack == null) return
                        val label = audioTrack.label
                        val audioRole = audioTrack.audioRole
                        if (label != null) {
                            cancelHide()

                            autoHideController.scheduleHide(trackChooserView, 3000)

                            preferredTracksManager.selectAudioTrack(label, audioRole)
                        }
                    }
                })

                trackChooserView.setOnDispatchTouchEventListener(
                    TouchDispatchListener(
                        this@BaseTrackChooserPresenter,
                        trackChooserView,
                        trackChooserView
                    )
                )

                // The player is attached only after the source and listener are set on the
                // mediator.
                attachPlayer(player)
            }
        }
    }

    override fun onMutedChanged(fullScreen: Boolean) {
        super.onMutedChanged(fullScreen)

        mediaController?.onMutedChanged(fullScreen)

        updateTextVisibility()
    }

    /**
     * Reports the current cast state before listening, so onCastStateChanged gets the starting
     * state without waiting for a change. With no cast context, nothing is registered.
     */
    private fun registerCastListener() {
        context.safeCastContext()?.let {
            onCastStateChanged(it.getSafeCastState())
            it.addCastStateListener(this)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {

        mediaController?.onConfigurationChanged(newConfig)

        updateTextVisibility()
    }

    override fun onPause() {
        context.safeCastContext()?.removeCastStateListener(this)
    }

    /**
     * A player that is paused on resume comes back with its controls hidden. The cast listener is
     * then registered again, since onPause removed it.
     */
    override fun onResume() {
        if (playerStatus == Status.PAUSED)
            setControlVisible(false)

        registerCastListener()
    }

    override fun hideControls() {
        super.hideControls()

        registerCastListener()
    }

    final override fun onPresenterChanged() {

    }

    final override fun onViewAttachedToWindow(view: View) {
        super.onViewAttachedToWindow(view)

        // Applies the current configuration on attach, so the side views and text visibility are
        // right before any configuration change arrives.
        onConfigurationChanged(context.resources.configuration)
    }

    /**
     * @param visibility view visibility
     */
    fun setTrackButtonsVisibility(visibility: Int) {
        trackButtons.forEach {
            it.visibility = visibility
        }
    }

    open fun onTrackChooserOpened() {

    }

    open fun onTrackChooserShown() {

    }

    open fun onTrackChooserHidden() {

    }

    open fun onAudioTrackChanged() {

    }

    fun setTrackChooserWidth(width: Int) {
        mediaController?.rightSize = width
    }

    open fun onSubtitleTrackChanged() {

    }

    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, visible: Boolean) {
        updateTextVisibility()
    }

    /**
     * Title and subtitle show only on a tablet or in full screen, and only when they have text.
     * For example, a phone that is not in full screen gets GONE for both. TextUtils.isEmpty treats
     * null as empty, so a missing view also counts as no text.
     */
    fun updateTextVisibility() {
        val showText = DeviceInfo.DefaultHolder.DEFAULT.isTablet ||
                    mediaPlayer.isFullScreen

        titleView?.visibility = (showText && !TextUtils.isEmpty(titleView?.text)).let {
            if(it) View.VISIBLE else View.GONE
        }

        subtitleView?.visibility = (showText && !TextUtils.isEmpty(subtitleView?.text)).let {
            if(it) View.VISIBLE else View.GONE
        }
    }

    override fun onCastStateChanged(state: Int) {

    }

    final override fun onSideViewsUpdated() {
        cancelHide()
    }

    /**
     * These listeners are kept as fields so that the exact instances added in setPlayer can be
     * removed in onRelease.
     */
    private val aspectRatioListener = object : AspectRatioControl.AspectRatioListener {

        override fun onAspectRatioChanged(mode: AspectRatioControlPlugin.AspectRatioMode?) {
            this@BaseTrackChooserPresenter.onAspectRatioChanged(mode)
        }
    }


    private val subtitleListener = object : TrackSelection.TrackSelectionListener<SubtitleTrack> {

        override fun onTracksChanged(tracks: List<SubtitleTrack>) {
            controls?.run {
                // The track button's visibility is recomputed from the mediator whenever the
                // subtitle or audio track list changes.
                setTrackButtonVisibility(trackChooserMediator.isAvailable)
            }
        }

        override fun onTrackSelected(track: SubtitleTrack?) {
            this@BaseTrackChooserPresenter.onSubtitleTrackChanged()
        }

    }

    private val audioListener = object : TrackSelection.TrackSelectionListener<AudioTrack> {
        override fun onTracksChanged(tracks: List<AudioTrack>) {
            controls?.run {
                setTrackButtonVisibility(trackChooserMediator.isAvailable)
            }
        }

        override fun onTrackSelected(track: AudioTrack?) {
            onAudioTrackChanged()
        }
    }

    /**
     * When the chooser is open, a tap only closes it and returns false, skipping the base tap
     * handling. Otherwise the base handling runs and true is returned.
     */
    override fun onSingleTap(e: MotionEvent): Boolean {

        controls?.trackChooserView?.let {

            if (it.visibility == View.VISIBLE) {
                autoHideController.hide(it)
                return false
            }
        }

        super.onSingleTap(e)

        return true
    }

    /**
     * releaseViews cancels the pending hide before the cast listener is removed. super.release
     * then runs detach and onRelease, and the pending auto-hides are cancelled last.
     */
    override fun release() {
        releaseViews()

        context.safeCastContext()?.removeCastStateListener(this)

        super.release()

        autoHideController.cancelAll()
    }

    /**
     * Read from resources on every access.
     */
    val sideViewWidth: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.width_player_tornadoSideView)

}
