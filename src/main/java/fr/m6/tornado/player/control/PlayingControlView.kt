/*
 * A player control overlay that inflates one fixed layout, keeps references to its seek bar,
 * texts, action buttons, brightness and volume sliders, cast slot, skip panel and content-advisory
 * panel, and exposes setters through which a controller pushes state into them. Most buttons get
 * their visibility from stored state rather than being set directly: a setter records a per-button
 * flag, then combines it with the shared controlsVisible switch and, for buttons 0 to 3, with a
 * present drawable and skipActive being false. While skipActive is true, progress and duration
 * updates are also ignored. The skip and advisory panels fade with ViewPropertyAnimator and
 * restore full alpha when a fade-out ends. reset() puts everything back to an empty state between
 * contents.
 */
package fr.m6.tornado.player.control

import app.form2.CommonUtils.Companion.setImageOrHide
import app.form2.CommonUtils.Companion.setImageWithDescription
import app.pairing2.DispatchClickListener
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.graphics.drawable.DrawableCompat
import app.bellavio.animation.CastAndSubscribeClickListener
import app.bellavio.animation.PremiumClickListener
import app.bellavio.animation.SynchronizeAndResolutionClickListener
import app.util4.resolveAttributeDrawableDefault
import androidx.core.content.ContextCompat
import fr.m6.tornado.atoms.ProgressBubble
import fr.m6.tornado.player.widget.ContentAdvisoryView
import fr.m6.tornado.player.widget.MobileTrackChooserView
import fr.m6.tornado.player.widget.PlayPauseButton
import fr.m6.tornado.player.widget.PlayerSeekBar
import fr.m6.tornado.player.widget.SliderView
import fr.evradex.app.R
import app.cast4.ViewClickHandler
import app.resources.ids.IconResourceIds
import app.resources.ids.ImageResourceIds
import app.form2.CommonUtils
import player.ui.ChooserCallbacks
import playercontrol.NoopTouchListener
import player.controls.PlayingSeekBarListener
import player.ui.TrackChooserContainer
import player.controls.VolumeControl
import player.controls.BrightnessControl
import app.progress.setProgressAndMax
import app.util4.primaryColor
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import app.util4.tertiaryColor

/**
 * One view serves as the chooser callbacks, brightness and volume controls, track-chooser
 * container and PlayingControlViewDelegate at once. Every child is looked up in init into a
 * non-null property, so the inflated layout must contain each id used there, or construction fails
 * with a null-check exception.
 */
class PlayingControlView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ChooserCallbacks, BrightnessControl, VolumeControl, TrackChooserContainer, PlayingControlViewDelegate {

    val seekBar: PlayerSeekBar
    val progressBubble: ProgressBubble
    val playPauseButton: PlayPauseButton
    val progressBar: ProgressBar
    val nextButton: ImageButton
    val brightnessButton: ImageView
    val brightnessSlider: SliderView
    val volumeButton: ImageView
    val volumeSlider: SliderView
    val contentView: View
    val skipView: SkipView
    val leftText: TextView
    val rightText: TextView
    val button0: ImageButton
    val button1: ImageButton
    val button2: ImageButton
    val button3: ImageButton
    val castContainer: FrameLayout
    val infoLayer: Layer
    val infoText: TextView
    val infoIcon: ImageView
    val rightSideButton: ImageButton
    private val contentAdvisoryView: ContentAdvisoryView
    val icon0View: ImageView
    val icon1View: ImageView
    val icon2View: ImageView
    val icon3View: ImageView
    val icon4View: ImageView
    val upButton: ImageView
    val trackButton: ImageView
    override val trackChooserView: MobileTrackChooserView
    val fullscreenButton: ImageView
    val titleText: TextView
    val subtitleText: TextView
    /**
     * Each *Visible flag below stores what the caller asked for, not what is on screen. The
     * on-screen state is the flag ANDed with controlsVisible, so a flag set while controls are
     * hidden takes effect on the next setControlsVisible(true).
     */
    private var controlsVisible = true
    private var brightnessButtonVisible = false
    private var volumeButtonVisible = false
    private var nextButtonVisible = false
    private var castButtonVisible = true
    private var trackButtonVisible = true
    private var button0Visible = true
    private var button1Visible = true
    private var button2Visible = true
    private var button3Visible = true
    /**
     * Unlike the other flags, this one is not combined with controlsVisible, and
     * setRightSideButtonIcon is the only method that reads it.
     */
    var rightSideButtonVisible = true
    /**
     * While true, setRightText and setProgress drop their input and isButton0Shown..isButton3Shown
     * report false. Assigning it does not refresh any view by itself; a later visibility setter or
     * setControlsVisible applies it.
     */
    var skipActive = false
    var seekListener: SeekListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_playing, this, true)
        seekBar = findViewById(R.id.seekBar_playingControl)
        progressBubble = findViewById(R.id.progressBubble_playingControl)
        playPauseButton = findViewById(R.id.playPauseButton_playingControl)
        progressBar = findViewById(R.id.progressBar_playingControl)

        nextButton = findViewById(R.id.imageButton_playingControl_next)

        brightnessButton = findViewById(R.id.imageButton_playingControl_brightness)
        brightnessSlider = findViewById(R.id.sliderView_playingControl_brightnessSlider)
        brightnessSlider.setStartIcon(context.resolveAttributeDrawableDefault(R.attr.levellist_brightness))

        volumeButton = findViewById(R.id.imageButton_playingControl_volume)
        volumeSlider = findViewById(R.id.sliderView_playingControl_volumeSlider)
        volumeSlider.setStartIcon(context.resolveAttributeDrawableDefault(R.attr.levellist_volume))

        // Converts 7 dp to whole pixels for the current density, for example 21 px at a density of
        // 3.0.
        val thumbOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt()
        seekBar.setProgressBubble(progressBubble)
        // A 0..10000 scale lets the position resolve to one ten-thousandth of the duration;
        // seekBarProgress divides by this max to get a fraction.
        seekBar.max = 10000
        seekBar.thumb = ContextCompat.getDrawable(context, ImageResourceIds.ic_thumb)
        seekBar.thumbOffset = thumbOffset
        seekBar.setOnSeekBarChangeListener(PlayingSeekBarListener(this))

        contentView = findViewById(R.id.constraintLayout_playingControl_content)
        val theme = contentView.context.theme
        val primaryColor = theme.tertiaryColor
        val tertiary60Color = theme.tertiary60Color
        val tertiary30Color = theme.tertiary30Color
        // Six stops, symmetric from top to bottom: theme.tertiaryColor at both edges, fading
        // through tertiary60 to tertiary30 in the middle, so the content sits on a lighter band
        // framed by stronger edges.
        val colors = intArrayOf(
                primaryColor,
                tertiary60Color,
                tertiary30Color,
                tertiary30Color,
                tertiary60Color,
                primaryColor)
        val backgroundDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        contentView.background = backgroundDrawable
        skipView = findViewById(R.id.skipView_playingControl)

        leftText = findViewById(R.id.textView_playingControl_progress)
        rightText = findViewById(R.id.textView_playingControl_duration)

        button0 = findViewById(R.id.imageButton_playingControl_0)
        button1 = findViewById(R.id.imageButton_playingControl_1)
        button2 = findViewById(R.id.imageButton_playingControl_2)
        button3 = findViewById(R.id.imageButton_playingControl_3)
        castContainer = findViewById(R.id.container_playingControl_cast)

        infoLayer = findViewById(R.id.container_playingControl_info)
        infoText = findViewById(R.id.textView_playingControl_info)
        infoIcon = findViewById(R.id.imageView_playingControl_info)

        rightSideButton = findViewById(R.id.imageButton_rightSide)
        contentAdvisoryView = findViewById(R.id.contentAdvisory_playingControl)

        icon0View = findViewById(R.id.imageView_playingControl_icon0)
        icon1View = findViewById(R.id.imageView_playingControl_icon1)
        icon2View = findViewById(R.id.imageView_playingControl_icon2)
        icon3View = findViewById(R.id.imageView_playingControl_icon3)
        icon4View = findViewById(R.id.imageView_playingControl_icon4)

        // upButton
        upButton = findViewById(R.id.imageButton_playingControl_up)

        // trackButton
        trackButton = findViewById(R.id.imageButton_playingControl_tracks)

        // trackChooserView
        trackChooserView = findViewById(R.id.trackChooserView_playingControl)

        // fullscreenButton
        fullscreenButton = findViewById(R.id.imageButton_playingControl_fullscreen)

        // titleText
        titleText = findViewById(R.id.textView_playingControl_title)
        subtitleText = findViewById(R.id.textView_playingControl_subtitle)
    }

    fun setControlsVisible(visible: Boolean) {
        // The flag is stored first because the isButtonXShown getters and the expressions below
        // read it. The sliders, play/pause, info and right-side button are left as they are.
        controlsVisible = visible
        button0.visibility = if (isButton0Shown) View.VISIBLE else View.GONE
        button1.visibility = if (isButton1Shown) View.VISIBLE else View.GONE
        button2.visibility = if (isButton2Shown) View.VISIBLE else View.GONE
        button3.visibility = if (isButton3Shown) View.VISIBLE else View.GONE
        brightnessButton.visibility = if (brightnessButtonVisible && controlsVisible) View.VISIBLE else View.GONE
        volumeButton.visibility = if (volumeButtonVisible && controlsVisible) View.VISIBLE else View.GONE
        castContainer.visibility = if (castButtonVisible && controlsVisible) View.VISIBLE else View.GONE
        trackButton.visibility = if (trackButtonVisible && controlsVisible) View.VISIBLE else View.GONE
        nextButton.visibility = if (nextButtonVisible && controlsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Reports the slider, not brightnessButton, so it stays false while only the button is shown.
     */
    override val isBrightnessVisible: Boolean
        get() = brightnessSlider.visibility == View.VISIBLE

    override val isVolumeVisible: Boolean
        get() = volumeSlider.visibility == View.VISIBLE

    /**
     * Toggles the seek bar between interactive and locked. Allowing it removes the touch
     * interceptor, makes it focusable again and clears the thumb tint. Blocking it installs
     * NoopTouchListener.instance, drops focus and tints the thumb with a darkened theme primary
     * color.
     */
    var seekAllowed: Boolean = false
        @SuppressLint("ClickableViewAccessibility")
        set(allow) {
            field = allow
            if (allow) {
                seekBar.setOnTouchListener(null)
                seekBar.isFocusable = true
                // mutate() gives the wrapped thumb its own state, so clearing the tint does not
                // reach other drawables that share the same resource state.
                val thumb = DrawableCompat.wrap(seekBar.delegate.seekBar.thumb).mutate()
                DrawableCompat.setTintList(thumb, null)
            } else {
                seekBar.setOnTouchListener(NoopTouchListener.instance)
                seekBar.isFocusable = false
                // Darkens the primary color to show the thumb as disabled
                val color = context.theme.primaryColor(TypedValue())
                val hsv = FloatArray(3)
                // Takes the top byte of the ARGB int as alpha, unchanged apart from the clamp to
                // 255.
                val alpha = ((color shr 24 and 0xff) * 1.0f).toInt().coerceAtMost(255)
                Color.colorToHSV(color, hsv)
                // Moves the hue forward one degree and wraps it into 0..360, for example 359.5
                // becomes 0.5. Saturation is kept, and the next lines scale brightness to 60%, so
                // a value of 1.0 becomes 0.6.
                val hue = (hsv[0] + 1.0f) % 360.0f
                hsv[0] = if (hue < 0.0f) hue + 360.0f else hue
                hsv[1] = (hsv[1] * 1.0f).coerceIn(0.0f, 1.0f)
                hsv[2] = (hsv[2] * 0.6f).coerceIn(0.0f, 1.0f)
                seekBar.setThumbColor(Color.HSVToColor(alpha, hsv))
            }
        }

    override fun setTitleText(text: String?) {
        titleText.text = text
    }

    override fun setSubtitleText(text: String?) {
        subtitleText.text = text
    }

    override fun setLeftText(text: String?) {
        leftText.text = text
    }

    override fun setRightText(text: String?) {
        // While a skip is active, duration text pushed by the controller is ignored so the current
        // label stays.
        if (!skipActive) {
            rightText.text = text
        }
    }

    override fun setSeekDescription(description: String?) {
        // Positions the bubble only when the delegate has one. The description replaces the bubble
        // text only when non-null; the position is recomputed in both cases.
        val delegate = seekBar.delegate
        val bubble = delegate.progressBubble
        if (bubble != null) {
            val progress = seekBar.progress
            val max = seekBar.max
            val width = seekBar.width
            val thumb = seekBar.thumb
            val thumbWidth = thumb?.intrinsicWidth ?: 0
            val ratio = progress.toFloat() / max
            val position = width * ratio
            if (description != null) {
                bubble.setProgressText(description)
            }
            // Keeps the bubble inside the seek bar and points its arrow at the thumb
            val maxTranslation = (width - bubble.width).toFloat()
            val thumbWidthF = thumbWidth.toFloat()
            // bubbleStart centres the bubble on the thumb centre, which travels from thumbWidth/2
            // to width - thumbWidth/2 as the ratio goes from 0 to 1. Example: width 1000, progress
            // 5000 of 10000, thumb 20, bubble 100 gives 10 + (500 - 10 - 50) = 450, inside 0..900,
            // so translation is 450. At progress 0 the result is -40, which is clamped to 0.
            val bubbleStart = thumbWidthF / 2.0f + (position - ratio * thumbWidthF - bubble.width / 2.0f)
            val translation = Math.max(0.0f, Math.min(maxTranslation, bubbleStart))
            // The arrow takes up whatever the clamp removed. In the progress-0 example, 50 + (-40)
            // - arrowWidth/2 puts the arrow centre at 10 px, over the thumb centre, while the
            // bubble stays at the left edge.
            val arrowTranslation = bubble.width / 2.0f + (bubbleStart - translation) - bubble.findViewById<View>(R.id.imageView_progressBubble_arrow).width / 2.0f
            bubble.translationX = translation
            bubble.findViewById<View>(R.id.imageView_progressBubble_arrow).translationX = arrowTranslation
        }
    }

    override fun setProgress(progress: Int, secondaryProgress: Int, max: Int) {
        if (!skipActive) {
            // The max is applied before secondaryProgress because ProgressBar clamps
            // secondaryProgress to the current max. Setting it first against an old, smaller max
            // would cut it short.
            seekBar.setProgressAndMax(progress, max)
            seekBar.secondaryProgress = secondaryProgress
        }
    }

    override fun setExtraButtonText(text: String?) {
        skipView.setButtonText(text)
    }

    override fun setExtraButtonClickListener(listener: (() -> Unit)?) {
        skipView.setButtonClickListener(listener)
    }

    override fun showExtraPlayingControl(duration: Long) {
        // A positive duration fades in from alpha 0. Any other value, zero or negative, cancels a
        // running fade and shows the panel at once at full opacity.
        if (duration > 0) {
            skipView.alpha = 0f
            skipView.visibility = View.VISIBLE
            // Clearing the listener matters because animate() reuses one animator per view. A
            // leftover fade-out listener from hideExtraPlayingControl would otherwise hide the view when this
            // fade-in ends.
            skipView.animate().withLayer().alpha(1f).setDuration(duration).setListener(null)
        } else {
            skipView.animate().setListener(null).cancel()
            skipView.alpha = 1f
            skipView.visibility = View.VISIBLE
        }
    }

    override fun hideExtraPlayingControl(duration: Long) {
        if (duration > 0) {
            // When the fade-out ends, the panel is removed from layout and its alpha restored to
            // 1, so a later instant show is not left transparent.
            skipView.animate().withLayer().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    skipView.visibility = View.GONE
                    skipView.alpha = 1f
                }
            })
        } else {
            skipView.visibility = View.GONE
        }
    }

    override fun setTrackButtonClickListener(listener: (() -> Unit)?) {
        trackButton.setOnClickListener(CastAndSubscribeClickListener(listener, 10))
    }

    override fun setTrackButtonVisibility(visible: Boolean) {
        trackButtonVisible = visible
        // Shown only when the caller wants it and controls are visible; a call while controls are
        // hidden only records the wish.
        trackButton.visibility = if (trackButtonVisible && controlsVisible) View.VISIBLE else View.GONE
    }

    override fun setTrackButtonSelected(selected: Boolean) {
        trackButton.isSelected = selected
    }

    /**
     * Set directly from the argument, without any flag or controlsVisible check.
     */
    override fun setTrackChooserViewVisibility(visible: Boolean) {
        trackChooserView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setBrightnessButtonClickListener(listener: (() -> Unit)?) {
        brightnessButton.setOnClickListener(ViewClickHandler(listener, 12))
    }

    override fun setBrightnessButtonVisibility(visible: Boolean) {
        brightnessButtonVisible = visible
        brightnessButton.visibility = if (brightnessButtonVisible && controlsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the button, the slider ignores controlsVisible, so it can stay visible after
     * setControlsVisible(false).
     */
    override fun setBrightnessSliderVisibility(visible: Boolean) {
        brightnessSlider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setBrightnessButtonSelected(selected: Boolean) {
        brightnessButton.isSelected = selected
    }

    override fun setBrightnessSliderValue(value: Int) {
        brightnessSlider.setProgress(value)
    }

    override fun setBrightnessSliderMaxValue(max: Int) {
        brightnessSlider.setMax(max)
    }

    override fun setVolumeButtonClickListener(listener: (() -> Unit)?) {
        volumeButton.setOnClickListener(ViewClickHandler(listener, 12))
    }

    override fun setVolumeButtonVisibility(visible: Boolean) {
        volumeButtonVisible = visible
        volumeButton.visibility = if (volumeButtonVisible && controlsVisible) View.VISIBLE else View.GONE
    }

    override fun setVolumeButtonSelected(selected: Boolean) {
        volumeButton.isSelected = selected
    }

    override fun setVolumeSliderVisibility(visible: Boolean) {
        volumeSlider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVolumeSliderValue(value: Int) {
        volumeSlider.setProgress(value)
    }

    override fun setVolumeSliderMaxValue(max: Int) {
        volumeSlider.setMax(max)
    }

    fun setIcon0(drawable: Drawable?, description: String?) {
        icon0View.setImageOrHide(drawable, description)
    }

    fun setIcon1(drawable: Drawable?, description: String?) {
        icon1View.setImageOrHide(drawable, description)
    }

    fun setIcon2(drawable: Drawable?, description: String?) {
        icon2View.setImageOrHide(drawable, description)
    }

    fun setIcon3(drawable: Drawable?, description: String?) {
        icon3View.setImageOrHide(drawable, description)
    }

    fun setIcon4(drawable: Drawable?, description: String?) {
        icon4View.setImageOrHide(drawable, description)
    }

    fun setButton0Icon(drawable: Drawable?, description: String?) {
        button0.setImageWithDescription(drawable, description)
        // isButton0Shown reads button0.drawable, so visibility is recomputed after the image
        // changes. The same applies to the other button icon setters.
        button0.visibility = if (isButton0Shown) View.VISIBLE else View.GONE
    }

    fun setButton1Icon(drawable: Drawable?, description: String?) {
        button1.setImageWithDescription(drawable, description)
        button1.visibility = if (isButton1Shown) View.VISIBLE else View.GONE
    }

    fun setButton2Icon(drawable: Drawable?, description: String?) {
        button2.setImageWithDescription(drawable, description)
        button2.visibility = if (isButton2Shown) View.VISIBLE else View.GONE
    }

    fun setButton0ClickListener(listener: (() -> Unit)?) {
        button0.setOnClickListener(ViewClickHandler(listener, 12))
    }

    fun setButton1ClickListener(listener: (() -> Unit)?) {
        button1.setOnClickListener(ViewClickHandler(listener, 12))
    }

    fun setButton2ClickListener(listener: (() -> Unit)?) {
        button2.setOnClickListener(ViewClickHandler(listener, 12))
    }

    fun setButton0Visibility(visible: Boolean) {
        button0Visible = visible
        button0.visibility = if (isButton0Shown) View.VISIBLE else View.GONE
    }

    fun setButton0Enabled(enabled: Boolean) {
        button0.isEnabled = enabled
    }

    fun setButton1Visibility(visible: Boolean) {
        button1Visible = visible
        button1.visibility = if (isButton1Shown) View.VISIBLE else View.GONE
    }

    fun setButton1Enabled(enabled: Boolean) {
        button1.isEnabled = enabled
    }

    fun setButton2Visibility(visible: Boolean) {
        button2Visible = visible
        button2.visibility = if (isButton2Shown) View.VISIBLE else View.GONE
    }

    fun setButton2Enabled(enabled: Boolean) {
        button2.isEnabled = enabled
    }

    fun setButton3Icon(drawable: Drawable?, description: String?) {
        button3.setImageWithDescription(drawable, description)
        button3.visibility = if (isButton3Shown) View.VISIBLE else View.GONE
    }

    fun setButton3ClickListener(listener: (() -> Unit)?) {
        button3.setOnClickListener(SynchronizeAndResolutionClickListener(listener, 8))
    }

    fun setButton3Enabled(enabled: Boolean) {
        button3.isEnabled = enabled
    }

    fun setButton3Visibility(visible: Boolean) {
        button3Visible = visible
        button3.visibility = if (isButton3Shown) View.VISIBLE else View.GONE
    }

    fun setCastButton(button: View) {
        // Clearing the container first keeps at most one cast button in it. The view passed in
        // must not already have a parent, because addView throws in that case.
        castContainer.removeAllViews()
        castContainer.addView(button)
    }

    fun setCastButtonVisibility(visible: Boolean) {
        castButtonVisible = visible
        castContainer.visibility = if (castButtonVisible && controlsVisible) View.VISIBLE else View.GONE
    }

    val isButton0Shown: Boolean
        get() = button0.drawable != null && button0Visible && controlsVisible && !skipActive
    val isButton1Shown: Boolean
        get() = button1.drawable != null && button1Visible && controlsVisible && !skipActive
    val isButton2Shown: Boolean
        get() = button2.drawable != null && button2Visible && controlsVisible && !skipActive
    val isButton3Shown: Boolean
        get() = button3.drawable != null && button3Visible && controlsVisible && !skipActive

    fun setNextButtonClickListener(listener: (() -> Unit)?) = nextButton.setOnClickListener(ViewClickHandler(listener, 12))

    fun setNextButtonVisibility(visible: Boolean) {
        nextButtonVisible = visible
        // Reads the parameter directly, which equals the flag just stored.
        nextButton.visibility = if (visible && controlsVisible) View.VISIBLE else View.GONE
    }

    fun setPlayPauseVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so neighbouring views do not shift.
        playPauseButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setProgressBubbleColor(color: Int) {
        seekBar.setProgressBubbleColor(color)
    }

    val seekBarProgress: Float
        get() = seekBar.progress / seekBar.max.toFloat()

    fun setInfo(infoText: String?, icon: Drawable?) {
        this.infoText.text = infoText
        infoIcon.setImageOrHide(icon, null)
        // The layer is hidden for both null and empty text, whatever icon was passed.
        infoLayer.visibility = if (infoText == null || infoText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSeekBarLayout(color: Int, secondaryColor: Int, backgroundColor: Int) {
        val delegate = seekBar.delegate
        // The colors are stored on the delegate first; re-applying its current drawable resource
        // makes them take effect, and invalidate() redraws the bar.
        delegate.progressColor = color
        delegate.secondaryProgressColor = secondaryColor
        delegate.backgroundColor = backgroundColor
        delegate.applyDrawableRes(delegate.drawableRes)
        delegate.seekBar.invalidate()
    }

    fun setRightSideButtonIcon(drawable: Drawable?, description: String?) {
        rightSideButton.setImageWithDescription(drawable, description)
        // Visibility here depends on the stored flag and the image, not on controlsVisible.
        rightSideButton.visibility = if (rightSideButton.drawable != null && rightSideButtonVisible) View.VISIBLE else View.GONE
    }

    fun setRightSideButtonVisibility(visible: Boolean) {
        // Only records the flag; the button's visibility follows it on the next
        // setRightSideButtonIcon call.
        rightSideButtonVisible = visible
    }

    fun setRightSideButtonClickListener(listener: (() -> Unit)?) {
        rightSideButton.setOnClickListener(PremiumClickListener(listener, 9))
    }

    fun reset() {
        setTitleText(null)
        setSubtitleText(null)
        setLeftText("00:00")
        // Cleared here so that setRightText and setProgress below are not dropped by a skip left
        // over from the previous content.
        skipActive = false
        setRightText("00:00")
        // Replaces the 0..10000 scale set at init with 0..100 until the next setProgress.
        setProgress(0, 0, 100)
        playPauseButton.status = null
        setButton0Icon(null, null)
        setButton0ClickListener(null)
        setButton1Icon(null, null)
        setButton1ClickListener(null)
        setButton2Icon(null, null)
        setButton2ClickListener(null)
        setButton3Icon(null, null)
        setButton3ClickListener(null)
        setNextButtonVisibility(false)
        setNextButtonClickListener(null)
        // Assigned directly rather than through setControlsVisible, so no visibilities are
        // recomputed here; the button icon calls above still used the previous value.
        controlsVisible = true
        progressBubble.setProgressText("")
        progressBubble.visibility = View.INVISIBLE
        titleText.visibility = View.VISIBLE
        subtitleText.visibility = View.VISIBLE
        // Hidden directly while trackButtonVisible keeps its value. The same holds for
        // castContainer below, so a later setControlsVisible(true) can bring either back from its
        // old flag.
        trackButton.visibility = View.GONE
        // Cleared before the text and range calls above, so they are not dropped for the new
        // content.
        skipActive = false
        skipView.setButtonClickListener(null)
        skipView.setButtonText(null)
        skipView.visibility = View.GONE
        setInfo(null, null)
        castContainer.visibility = View.GONE
        setRightSideButtonIcon(null, null)
        setRightSideButtonClickListener(null)
        contentAdvisoryView.setTitle(null)
        contentAdvisoryView.setDescription(null)
        contentAdvisoryView.setIconsList(emptyList())
        contentAdvisoryView.visibility = View.GONE
        icon0View.setImageOrHide(null, null)
        icon1View.setImageOrHide(null, null)
        icon2View.setImageOrHide(null, null)
        icon3View.setImageOrHide(null, null)
        icon4View.setImageOrHide(null, null)
        setVolumeButtonVisibility(false)
        setVolumeButtonSelected(false)
        setVolumeButtonClickListener(null)
        setVolumeSliderVisibility(false)
        setBrightnessButtonVisibility(false)
        setBrightnessButtonSelected(false)
        setBrightnessButtonClickListener(null)
        setBrightnessSliderVisibility(false)
    }

    /**
     * Fills the advisory panel without changing its visibility; onDismissed is where it is shown.
     */
    override fun onTrackSelected(title: String, description: String, icons: List<Pair<Drawable, String>>) {
        contentAdvisoryView.setTitle(title)
        contentAdvisoryView.setDescription(description)
        contentAdvisoryView.setIconsList(icons)
    }

    override fun onDismissed() {
        // Starts from alpha 0 so the panel fades in over 400 ms. Clearing the listener keeps a
        // pending fade-out callback from onVisibilityChanged from hiding it when this fade ends.
        contentAdvisoryView.alpha = 0f
        contentAdvisoryView.visibility = View.VISIBLE
        contentAdvisoryView.animate().withLayer()
                .alpha(1f).setDuration(400)
                .setListener(null)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // With true, the panel fades out over 400 ms, then is set GONE with alpha restored to
            // 1 so the next fade-in starts from a known state. With false, it is hidden at once.
            contentAdvisoryView.animate().withLayer()
                    .alpha(0f).setDuration(400)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            contentAdvisoryView.visibility = View.GONE
                            contentAdvisoryView.alpha = 1f
                        }
                    })
        } else {
            contentAdvisoryView.visibility = View.GONE
        }
    }

    var seekBarVisible: Boolean = true
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the seek bar's space in the layout while it is
            // hidden.
            this.seekBar.visibility = if (!value) View.INVISIBLE else View.VISIBLE
        }

    interface SeekListener {
        fun onSeekEnd(percentage: Float)
        fun onSeekChange(percentage: Float)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
