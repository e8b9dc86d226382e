/*
 * Drives the on-screen controls for a live TV channel. Once attached, it polls the EPG every 30
 * seconds on a background task, keeps the current program, and refreshes the start and end times,
 * progress bars, side info panel, title and cast button from it. A ViewAnimator switches between
 * the local video controls (child 0) and a cast-connecting page (child 2) as the cast state
 * changes, and a successful cast hand-off replaces local playback with a cast media item.
 * setLiveUnit sets the service that the polling task queries, and it may build an
 * operators-channels panel that takes priority over the default side view. init must run before
 * setup and the view updates, because it assigns the lateinit views they use.
 */
package fr.m6.m6replay.media.control.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.SystemClock
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer

import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import fr.m6.m6replay.ads.BreakvertisingPlayerCallbacks
import fr.m6.m6replay.ads.DisplayAdHandlerLocator.Breakvertising
import tagging.TaggingPlanSet
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.cast.isCastConnected
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase
import fr.m6.m6replay.helper.InnerURLSpan
import fr.m6.m6replay.util.getFormattedText
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.currentTimeMillis
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.LiveControl
import fr.m6.m6replay.media.item.CastMediaItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import fr.m6.m6replay.provider.EpgProvider
import fr.m6.m6replay.widget.LiveProgressBar
import fr.m6.m6replay.widget.OperatorsChannelsPlayerInfoView
import fr.evradex.app.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects

/**
 * Layer used to control player.
 */
class TouchLiveControl(var mLiveCastabilityUseCase: LiveCastabilityUseCase) : PlayerInfoVideoControl(), LiveControl {

    /**
     * Formats program start and end times as 24-hour hours and minutes in the device locale, for
     * example 20:05.
     */
    val TIME_FORMAT: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Set by setLiveUnit together with mService.
     */
    var mLiveUnit: PlayableLiveUnit? = null
    /**
     * Current program from the latest EPG result; it stays null until a poll returns a program,
     * and the program-dependent views skip their updates or hide content while it is null.
     */
    var mTvProgram: TvProgram? = null
    /**
     * Built by setLiveUnit only for services found in the operators channels map; when non-null it
     * replaces the default side panel as the info view.
     */
    var mOperatorsChannelsPlayerInfoView: OperatorsChannelsPlayerInfoView? = null

    lateinit var mViewAnimator: ViewAnimator
    lateinit var mProgressView: View
    lateinit var mStartTextView: TextView
    lateinit var mEndTextView: TextView
    lateinit var mProgressBar: LiveProgressBar

    lateinit var mCastConnectingTextView: TextView
    lateinit var mCastConnectingProgressBar: ProgressBar

    /**
     * Subscription to the castability check for the current program; it is disposed before each
     * new check and on reset, so a stale result cannot toggle the cast button.
     */
    var mCastabilityDisposable: Disposable? = null

    /**
     * Self-rescheduling poll: each run starts a fresh EPG task for the current service and then
     * reposts itself 30,000 ms later, so it keeps running until detach removes it from the view's
     * queue. A null service skips the fetch but still reschedules.
     */
    var mLoadTvProgramRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mService != null) {
                TvProgramAsyncTask().execute(mService)
            }
            mView.postDelayed(this, 30000L)
        }
    }
    var mBreakvertisingPlayerCallbacks: BreakvertisingPlayerCallbacks = object : BreakvertisingPlayerCallbacks {

    }

    override fun init(mediaPlayer: MediaPlayer, controller: MediaPlayerController) {
        super.init(mediaPlayer, controller)
        // Page 0 of this animator holds the video controls and page 2 the cast-connecting message,
        // which is the indexing showVideoControl and onCastStateChanged rely on.
        mViewAnimator = mView.findViewById<View>(R.id.live_flipper) as ViewAnimator
        mProgressView = mView.findViewById(R.id.progress)
        mStartTextView = mView.findViewById<View>(R.id.start) as TextView
        mEndTextView = mView.findViewById<View>(R.id.end) as TextView
        mProgressBar = mView.findViewById<View>(R.id.progress_bar) as LiveProgressBar
        val startoverView = mView.findViewById<View>(R.id.startover)
        val breakAdView = mView.findViewById<View>(R.id.break_ad)
        val breakAdImageContainer = breakAdView.findViewById<ViewGroup>(R.id.break_ad_image_container)
        // The break-ad layout gets its own play/pause, full-screen and up buttons, added through
        // the same base-class methods as the main ones.
        addPlayPauseButton(breakAdView.findViewById<ImageView>(R.id.break_play_pause))
        addFullScreenButton(breakAdView.findViewById<ImageView>(R.id.break_fullscreen))
        addUpButton(breakAdView.findViewById(R.id.up_button))
        // Also wires the up button inside the cast-connection page.
        addUpButton(mView.findViewById<View>(R.id.cast_connection).findViewById(R.id.up_button))
        mCastConnectingTextView = mView.findViewById<View>(R.id.cast_connection_message) as TextView
        mCastConnectingProgressBar = mView.findViewById<View>(R.id.cast_connection_loading) as ProgressBar

        // Seekbar
        mProgressBar.max = 10000
        // With a max of 10000, updateProgress maps the elapsed fraction to hundredths of a
        // percent, so 0.25 gives 2500.
        mProgressBar.setProgressDrawable(R.drawable.bg_live_progressbar)

        // Settings
        startoverView.visibility = View.GONE
        // When clicked, it jumps back 30 seconds, clamped at zero: from position 12,000 ms it
        // seeks to 0 rather than to -18,000.
        startoverView.setOnClickListener {
            // Check if controller is still alive
            if (mPlayer != null) {
                reportUserAction()
                mPlayer.seekTo(Math.max(0L, mPlayer.currentPosition - 30000L))
            }
        }
        // The side panel is fed through its update call in setupViews rather than through an
        // adapter.
        mPlayerInfoSideView.setAdapter(null)
    }

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.live_player_control, null)
    }

    /**
     * Starts polling on attach. detach must remove this same runnable instance, or it would keep
     * reposting itself after the control is gone.
     */
    override fun attach(queueItem: QueueItem) {
        super.attach(queueItem)

        // Immediately attach the load TV programs runnable
        mView.post(mLoadTvProgramRunnable)
    }

    override fun detach() {
        // Stop the periodic TV program loading
        mView.removeCallbacks(mLoadTvProgramRunnable)
        super.detach()
    }

    override fun setup() {
        super.setup()
        // Update view
        setupViews()
    }

    /**
     * Rebuilds the program-dependent views; it is called from setup and again whenever the polling
     * task delivers a different program. With no program, the times, progress and side panel are
     * left as they were and the cast button is hidden.
     */
    private fun setupViews() {
        if (mTvProgram != null) {
            // Update the views
            mStartTextView.text = TIME_FORMAT.format(mTvProgram!!.startTime)
            mEndTextView.text = TIME_FORMAT.format(mTvProgram!!.endTime)

            // Update the progressbar and its contents
            updateProgress()

            // Update the side panel and its content
            val mainImage = mTvProgram?.mainImage
            if (mainImage != null) {
                ImageRequest.create(mainImage.url).toUri().toString()
            }
            // The duration passed to the side panel is end minus start, so 20:00 to 21:00 gives
            // 3,600,000 ms; zeros are passed when no program is set.
            mPlayerInfoSideView.update(title, subTitle, null,
                    mTvProgram?.description, mTvProgram?.let { it.endTime - it.startTime } ?: 0L,
                    mTvProgram?.startTime ?: 0L, mTvProgram?.endTime ?: 0L, null)
        }

        // Hide progress view if we display live services only
        mProgressView.visibility = if (isLiveServiceOnly) View.GONE else View.VISIBLE

        mProgressBar.setThemeColor(getThemeColor())

        if (mTvProgram != null) {
            mCastabilityDisposable?.dispose()
            // The use case reports a castability error type for the program: only NONE makes the
            // cast button visible, and any other type hides it. Results are observed on the main
            // thread because they change a view.
            mCastabilityDisposable = mLiveCastabilityUseCase.execute(mTvProgram!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ castabilityError ->
                        mChromecastView?.visibility = if (castabilityError == LiveCastabilityErrorType.NONE) View.VISIBLE else View.GONE
                    }, Functions.ON_ERROR_MISSING)
        } else {
            mChromecastView?.visibility = View.GONE
        }
    }

    /**
     * True when the service's template is LIVE; such services hide the progress row, skip progress
     * updates and show the live label as subtitle.
     */
    val isLiveServiceOnly: Boolean
        get() = Service.templateOf(mService) === Service.Template.LIVE

    /**
     * Computes the elapsed share of the current program. For 20:00 to 21:00 at 20:15, 900,000 /
     * 3,600,000 = 0.25, which gives 2500 on the 10000-step bar and 25 on a side bar whose max is
     * 100. Outside the program window the fraction falls below 0 or above 1 and is passed on as
     * is. Requires mTvProgram to be non-null.
     */
    fun updateProgress() {
        if (!isLiveServiceOnly) {
            val percentage = (currentTimeMillis() - mTvProgram!!.startTime).toFloat() / (mTvProgram!!.endTime - mTvProgram!!.startTime)
            mProgressBar.progress = (mProgressBar.max * percentage).toInt()
            mPlayerInfoSideView.liveProgressBar.progress = Math.round(percentage * mPlayerInfoSideView.liveProgressBar.max)
        }
    }

    /**
     * Prefers the operators-channels view when setLiveUnit built one, otherwise returns the
     * default side panel.
     */
    override val infoView: View?
        get() {
            if (mOperatorsChannelsPlayerInfoView != null) {
                return mOperatorsChannelsPlayerInfoView
            }
            return mPlayerInfoSideView
        }

    override fun getDefaultSideView(): View? {
        return infoView
    }

    /**
     * Returns the program title for services that are not live-only. If that title is null, or
     * matches the subtitle after trimming spaces and control characters and ignoring case, the
     * channel title is used instead: title "News" with subtitle " news " yields the channel name.
     * Live-only services get the raw program title, and with no program the result is null.
     */
    override fun getTitle(): String? {
        // Check what to display as title in order of importance
        if (mTvProgram != null) {
            // - TV program title (only if it is not a live only service)
            if (!isLiveServiceOnly) {
                var title = mTvProgram!!.title

                val subTitle = mTvProgram!!.program?.subtitle
                if (title == null || subTitle != null &&
                        title.trim { it <= ' ' }.equals(subTitle.trim { it <= ' ' }, ignoreCase = true)) {
                    // If the title and the sub title are equal, prefer to display the channel name
                    title = Service.titleOf(mService)
                }
                return title
            }

            return mTvProgram!!.title
        }
        return null
    }

    /**
     * Live-only services show the live label even before any program arrives; other services show
     * the program's subtitle, or null.
     */
    override fun getSubTitle(): String? {
        if (isLiveServiceOnly) {
            // - Live
            return context.getString(R.string.player_live_text)
        }
        if (mTvProgram != null) {
            // - TV Program (sub title)
            return mTvProgram!!.program?.subtitle
        }
        return null
    }

    /**
     * Sets the service that the polling task will query, then looks up the service code in the
     * operators channels map. A match builds a dedicated info panel; otherwise any earlier panel
     * is dropped by assigning null.
     */
    override fun setLiveUnit(liveUnit: PlayableLiveUnit) {
        mService = liveUnit.service
        mLiveUnit = liveUnit

        // Special content for the operators channels
        val operatorsChannel = Service.operatorsChannels[Service.codeOf(mService)]

        // Create the right view
        mOperatorsChannelsPlayerInfoView = if (operatorsChannel != null) {
            val coverPath = operatorsChannel.imagePath
            val caption = operatorsChannel.caption
            val operatorList = operatorsChannel.channels
            val scaleMode = BundleDrawable.ScaleMode.CENTER
            OperatorsChannelsPlayerInfoView(context).apply {
                mCoverImageView.setImageDrawable(BundleDrawable.Builder(context).apply { path = coverPath; this.scaleMode = scaleMode }.build())
                // The cover image is hidden when its path is null or empty.
                mCoverImageView.visibility = if (TextUtils.isEmpty(coverPath)) View.GONE else View.VISIBLE
                if (!caption.isNullOrEmpty()) {
                    val spanned = HtmlCompat.fromHtml(caption, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // Replace the URL spans with InnerURLSpan
                    if (spanned is Spannable) {
                        // Each link keeps its range and flags but is swapped for an InnerURLSpan.
                        // The spans array is fetched before the loop, so removing spans while
                        // iterating does not disturb the iteration.
                        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                            spanned.setSpan(InnerURLSpan(span.url), spanned.getSpanStart(span),
                                    spanned.getSpanEnd(span), spanned.getSpanFlags(span))
                            spanned.removeSpan(span)
                        }
                    }
                    mCaptionTextView.text = spanned
                    mCaptionTextView.visibility = View.VISIBLE
                } else {
                    mCaptionTextView.visibility = View.GONE
                }
                // LinkMovementMethod is what makes the caption's spans respond to taps.
                mCaptionTextView.movementMethod = LinkMovementMethod.getInstance()

                // Operators are laid out on two columns
                val inflater = LayoutInflater.from(context)
                // Fills a two-column grid row by row. With 5 operators, rowCount is (5+1)/2 = 3,
                // and the items land at (0,0), (0,1), (1,0), (1,1) and (2,0).
                var row = 0
                var column = 0
                for (operator in operatorList) {
                    val itemView = inflater.inflate(R.layout.player_info_operators_channels_item,
                            mGridLayout, false) as ViewGroup
                    val logoView = itemView.findViewById<ImageView>(R.id.logo)
                    val titleView = itemView.findViewById<TextView>(R.id.title)
                    logoView.setImageDrawable(BundleDrawable.Builder(context).apply { path = operator.logoPath; this.scaleMode = scaleMode }.build())
                    titleView.text = operator.title
                    val rowCount = (operatorList.size + 1) / 2
                    mGridLayout.rowCount = rowCount
                    mGridLayout.columnCount = 2
                    val params = GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column))
                    // Left-column items get a 30dp right margin to separate the columns. Every row
                    // except the last gets a 20dp bottom margin, so the grid ends without a
                    // trailing gap.
                    params.setMargins(0, 0,
                            if (column == 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics).toInt() else 0,
                            if (row < rowCount - 1) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt() else 0)
                    mGridLayout.addView(itemView, params)
                    if (column == 1) {
                        row++
                        column = 0
                    } else {
                        column++
                    }
                }
            }
        } else {
            null
        }
    }

    /**
     * Reports the click with the full-screen state as read after super's handling, and only when a
     * program is known.
     */
    override fun onFullScreenButtonClicked() {
        super.onFullScreenButtonClicked()
        mTvProgram?.let {
            TaggingPlanSet.reportPlayerFullscreenLiveClick(it, mMediaPlayer.isFullScreen)
        }
    }

    /**
     * Refreshes the side-view layout, element visibility and the cast or video page for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        mSideViewHelper.onConfigurationChanged(newConfig)
        updateViewsVisibility()
        updateForConfigurationOrFullScreenChanged()
    }

    /**
     * Progress follows the wall clock through currentTimeMillis rather than the reported position,
     * so each tick just recomputes it. It is skipped while animating and before any program is
     * known.
     */
    override fun onTick(state: PlayerState, position: Long) {
        if (isAnimating) {
            // Don't update the UI while animating
            return
        }

        if (mTvProgram != null) {
            updateProgress()
        }
    }

    override fun onStateChanged(previousState: PlayerState, newState: PlayerState.Status) {
        super.onStateChanged(previousState, newState)
        // Dispatch uses the status's ordinal, so reordering PlayerState.Status changes which
        // states reach these branches.
        when (newState.ordinal) {
            8 -> showVideoControl()
            9 -> {
                val service = mService
                if (service != null
                        && SystemClock.elapsedRealtime() >= 0L) {
                    Objects.requireNonNull(Breakvertising)
                }
            }
            else -> {
            }
        }
    }

    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, willBeVisible: Boolean) {
        updateViewsVisibility()
        updateForConfigurationOrFullScreenChanged()
    }

    /**
     * The progress row is hidden only on a phone, outside full screen and while paused. The
     * isInitialized check prevents an UninitializedPropertyAccessException when this runs before
     * init has assigned the field.
     */
    override fun updateViewsVisibility() {
        super.updateViewsVisibility()

        if (::mProgressView.isInitialized) {
            mProgressView.visibility = if (!isFullScreen() && !isTablet && isPaused()) View.GONE else View.VISIBLE
        }
    }

    fun shouldShowBreakAd(): Boolean {
        return false
    }

    override fun onFullScreenModeChanged(fullScreen: Boolean) {
        super.onFullScreenModeChanged(fullScreen)
        updateForConfigurationOrFullScreenChanged()
    }

    /**
     * When no break ad is to be shown, falls back to showVideoControl, which picks the cast or
     * video page for the current cast state.
     */
    fun updateForConfigurationOrFullScreenChanged() {
        // If ad is displayed, don't hide view
        if (shouldShowBreakAd()) {
            mView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (shouldShowBreakAd()) {
                        if (shouldShowBreakAd()) {
                            throw NullPointerException()
                        }
                    } else {
                        // We can now release the listener
                        mView.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        } else {
            showVideoControl()
        }
    }

    /**
     * Builds a share URL of the form domain/slug/direct?from=tag from the configured website
     * domain, the service slug and a fixed tag.
     */
    override fun getSharingText(): CharSequence? {
        val config = sConfig
        return String.format("%s/%s/direct?from=%s",
                config.get("domainNameWebSite"),
                Service.slugOf(mService),
                "6playApp_Sharing")
    }

    /**
     * The generic share event is always sent; the live-specific event is sent only when a program
     * is known.
     */
    override fun onShared() {
        TaggingPlanSet.reportPlayerShareEvent()
        mTvProgram?.let {
            TaggingPlanSet.reportPlayerShareLiveEvent(it)
        }
    }

    /**
     * Hides the cast button and cancels any pending castability check, so the next setupViews
     * starts from a hidden button.
     */
    override fun reset() {
        super.reset()

        mChromecastView?.visibility = View.GONE
        if (mCastabilityDisposable != null) {
            mCastabilityDisposable?.dispose()
            mCastabilityDisposable = null
        }
    }

    /**
     * True only when the view is not already the current side view and has no parent, so it can be
     * added without being attached to two parents.
     */
    fun shouldChangeSideView(view: View): Boolean {
        return mSideViewHelper.getCurrentSideView() !== view && view.parent == null
    }

    override fun updateInfoButtonVisibility() {
        super.updateInfoButtonVisibility()

        val infoButton = mInfoButton
        val infoView = this.infoView

        if (infoView != null && infoButton != null) {
            // On tablets, the info view is switched in as the side view when it is free; on
            // phones, only the info button's visibility is set.
            if (isTablet) {
                if (shouldChangeSideView(infoView)) {
                    // On tablet, switch the side view to the info view
                    val isFullScreen = isFullScreen()
                    mSideViewHelper.toggleOrSwitchSideView(infoView, isFullScreen)
                }
            } else {
                val visibility = if (isTablet && !shouldChangeSideView(infoView) && !isFullScreen) View.GONE else View.VISIBLE
                infoButton.visibility = visibility
            }
        }
    }

    /**
     * Shows page 2 with the connecting message while a cast session is connected, and page 0
     * otherwise. Each branch acts only when the page actually changes, so repeated calls do
     * nothing. Requires mCastController to be non-null.
     */
    fun showVideoControl() {
        val castContext = mCastController!!.context
        if (isCastConnected(castContext)) {
            if (mViewAnimator.displayedChild != 2) {
                val deviceName = mCastController!!.deviceName
                // Mutates the drawable before tinting, so the theme colour does not spread to
                // other views that share the same drawable state.
                mCastConnectingProgressBar.indeterminateDrawable.mutate().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP)
                val resources = context.resources
                // Uses "..." when the device name is unknown.
                mCastConnectingTextView.text = resources.getFormattedText(R.string.playerCast_connectingToDevice_message, if (deviceName != null) deviceName else "...")
                mViewAnimator.displayedChild = 2
            }
        } else {
            if (mViewAnimator.displayedChild != 0) {
                val player = mPlayer
                if (player != null) {
                    player.view.requestLayout()
                }
                mViewAnimator.displayedChild = 0
            }
        }
    }

    /**
     * CONNECTING pauses local playback and shows the connecting page. CONNECTED asks the cast
     * controller to start the live service remotely. Any other state, when the connecting page is
     * showing, resumes local playback and switches back to the video page.
     */
    override fun onCastStateChanged(castState: Int) {
        when (castState) {
            CastState.CONNECTING -> {
                pause()
                showVideoControl()
            }
            CastState.CONNECTED -> {
                val castController = mCastController!!
                // mService must already be set through setLiveUnit by the time a connection
                // completes.
                val result = castController.playLiveImmediately(mService!!)
                // The observer removes itself on the first result, so it fires once. Success
                // switches local playback to a CastMediaItem; a null result or a failure other
                // than cancellation disconnects; a cancellation changes nothing.
                result.observeForever(object : Observer<RemoteMediaClient.MediaChannelResult?> {
                    override fun onChanged(t: RemoteMediaClient.MediaChannelResult?) {
                        result.removeObserver(this)
                        if (t != null && t.getStatus().isSuccess()) {
                            mMediaPlayer.play(CastMediaItem())
                        } else if (t == null || !t.getStatus().isCanceled()) {
                            castController.disconnect()
                        }
                    }
                })
            }
            else -> if (mViewAnimator.displayedChild == 2) {
                play()
                showVideoControl()
            }
        }
    }

    /**
     * Fetches the current program off the main thread for the service passed as the first
     * parameter; onPostExecute then applies it on the main thread.
     */
    inner class TvProgramAsyncTask : AsyncTask<Any, Any, TvProgram?>() {

        override fun doInBackground(vararg params: Any): TvProgram? {
            return EpgProvider.getCurrentTvProgram(params[0] as Service, true)
        }

        override fun onPostExecute(tvProgram: TvProgram?) {
            super.onPostExecute(tvProgram)

            // Ignores null results, results that arrive when no service is set, and the same
            // instance delivered again. The check uses identity rather than equality, so an equal
            // but newly created program still triggers a refresh.
            if (mService != null && mTvProgram !== tvProgram && tvProgram != null) {
                mTvProgram = tvProgram
                updateTitle()
                setupViews()
            }
        }
    }
}
