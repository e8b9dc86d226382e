/*
 * Builds a large player end screen: a poster whose progress bar shows a countdown, caption, title,
 * extra title and details texts, restart and up buttons, and an anchor view that marks where the
 * player sits. The constructor inflates the layout and puts the poster layout, with a themed
 * context, into its parent frame; callers then set texts and listeners and drive the countdown,
 * which an ObjectAnimator pushes into the poster through COUNTDOWN_PROGRESS_PROPERTY. The
 * appearance, disappearance and poster-to-full-screen animations are each kept in a field so their
 * cancel methods and reset can stop them. Each cancel handler calls resetViewsAttributes to
 * restore the translations, alphas and scales the animations change. Taps on the view itself go
 * through a gesture detector and become onOutsideClicked.
 */
package fr.m6.tornado.player.control

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat

import fr.evradex.app.R
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.template.Poster
import fr.m6.tornado.view.SkipDrawOneShotPreDrawListener
import fr.m6.tornado.widget.ForegroundImageView

import kotlin.math.min

class LargeEndControlView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), EndControl, EndControlPlayerAnchor {
    /**
     * Pixel size of the end control margin, added to the poster's target translation in
     * animatePosterToFullScreen.
     */
    private val margins: Int

    private val scrollView: ScrollView
    private val caption: TextView
    private val captionSeparator: View
    private val title: TextView
    private val extraTitle: TextView
    private val details: TextView
    private val anchor: View
    private val upButton: View
    private val restart: View
    private val poster: Poster
    private var clicksListener: EndControl.ClicksListener? = null
    private var countdownListener: EndControl.CountdownListener? = null
    private var countdownAnimation: ObjectAnimator? = null
    private var appearanceAnimation: Animator? = null
    private var disappearanceAnimation: Animator? = null
    private var pendingPlayerAnchorLocationCallback: ((coords: Rect) -> Unit)? = null
    private var posterToFullScreenAnimation: Animator? = null
    /**
     * Time left on the running countdown animator, or 0 when there is none; for example a 10000 ms
     * animator that has played 4000 ms gives 6000.
     */
    private val animatedCountdownRemainingDuration: Long
        get() = countdownAnimation?.let { it.duration - it.currentPlayTime } ?: 0
    /**
     * onDown returns true so the detector keeps getting the rest of the gesture; only a confirmed
     * single tap, not the first tap of a double tap, reports onOutsideClicked.
     */
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clicksListener?.onOutsideClicked(this@LargeEndControlView)
            return true
        }
    })

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_endscreen_large, this, true)
        // Children that are translated or scaled past this layout's bounds, such as the poster
        // growing to full screen, are drawn instead of clipped.
        clipChildren = false
        setBackgroundColor(0)

        margins = resources.getDimensionPixelSize(R.dimen.margin_player_endControl)

        scrollView = findViewById<ScrollView>(R.id.scrollView_endscreen)
        caption = findViewById<TextView>(R.id.textview_endscreen_caption)
        captionSeparator = findViewById<View>(R.id.view_endscreen_captionSeparator)
        title = findViewById<TextView>(R.id.textview_endscreen_title)
        extraTitle = findViewById<TextView>(R.id.textview_endscreen_extratitle)
        details = findViewById<TextView>(R.id.textview_endscreen_details)
        anchor = findViewById<View>(R.id.button_endscreen_playeranchor)
        upButton = findViewById<View>(R.id.button_endscreen_up)

        restart = findViewById<View>(R.id.button_endscreen_restart).apply {
            setOnClickListener {
                clicksListener?.onRestartClicked(this@LargeEndControlView)
            }
        }

        val posterParent = findViewById<FrameLayout>(R.id.viewgroup_endscreen_posterparent)
        posterParent.setOnClickListener {
            // Inside this lambda `this` is the LargeEndControlView, as the listener lambda has no
            // receiver of its own.
            clicksListener?.onContentClicked(this)
        }

        // The poster layout is inflated through a theme overlay wrapper so it resolves the poster
        // theme, then added to fill its parent frame.
        val posterViewWrapper = ContextThemeWrapper(context, R.style.ThemeOverlay_Tornado_Template_Poster)
        val posterView = LayoutInflater.from(posterViewWrapper).inflate(R.layout.layout_poster, posterParent, false)
        posterParent.addView(posterView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        poster = Poster(posterView)
    }

    fun getClicksListener(): EndControl.ClicksListener? = clicksListener

    fun getCountdownListener(): EndControl.CountdownListener? = countdownListener

    override fun getCountdownDuration(): Long = countdownAnimation?.duration ?: 0

    /**
     * After pauseCountdown this returns 0 because the animator field is cleared, while the poster
     * still shows its last progress.
     */
    override fun getCountdownProgress() = countdownAnimation?.currentPlayTime ?: 0

    override fun getMainImage(): ImageView? = poster.mainImage

    override fun getUpButton() = upButton

    override fun setClicksListener(listener: EndControl.ClicksListener?) {
        clicksListener = listener
    }

    override fun setCountdownListener(listener: EndControl.CountdownListener?) {
        countdownListener = listener
    }

    override fun setCaptionText(caption: String?) {
        this.caption.setTextAndGoneIfNullOrEmpty(caption)
    }

    override fun setTitleText(title: String?) {
        this.title.setTextAndGoneIfNullOrEmpty(title)
    }

    override fun setExtraTitleText(extraTitle: String?) {
        this.extraTitle.setTextAndGoneIfNullOrEmpty(extraTitle)
    }

    override fun setDetailsText(details: String?) {
        this.details.setTextAndGoneIfNullOrEmpty(details)
    }

    private fun setCountdownProgress(progress: Float) {
        // Maps progress from 0 to 1 onto a scale of 10000, so 0.25 becomes 2500 of 10000.
        poster.setProgress((progress * 10000).toInt(), 10000)
    }

    fun cancelCountdownAnimation() {
        // The field is cleared before cancel so getters report no countdown at once; cancel still
        // runs this animator's listener (cancel, then end) before removeAllListeners detaches it.
        countdownAnimation?.let { countdownAnimation ->
            this.countdownAnimation = null
            clearAnimation()
            countdownAnimation.cancel()
            countdownAnimation.removeAllListeners()
        }
    }

    override fun startCountdown(totalDuration: Long, remainingDuration: Long) {
        // Clamps the remaining time to the total, so remaining 12000 of total 10000 is treated as
        // 10000.
        val effectiveRemainingDuration = min(remainingDuration, totalDuration)
        // Do animate if the difference is greater than 500ms
        if (Math.abs(effectiveRemainingDuration - animatedCountdownRemainingDuration) > 500) {
            cancelCountdownAnimation()
            // Starting point of the bar: total 10000 and remaining 6000 give 0.4, animated
            // linearly to 1 over 6000 ms.
            val currentProgress = (totalDuration - effectiveRemainingDuration).toFloat() / totalDuration

            countdownAnimation = ObjectAnimator.ofFloat(this, COUNTDOWN_PROGRESS_PROPERTY, currentProgress, 1f).apply {
                duration = effectiveRemainingDuration
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    // Android calls onAnimationEnd after onAnimationCancel too; this flag keeps a
                    // cancelled countdown from being reported as ended.
                    var isCanceled: Boolean = false
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        countdownAnimation = null
                        if (!isCanceled) {
                            countdownListener?.onCountdownEnded()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        isCanceled = true
                    }

                    override fun onAnimationStart(animator: Animator) {}
                })
            }

            countdownAnimation?.start()
        }
    }

    override fun stopCountdown() {
        cancelCountdownAnimation()
        // Unlike pauseCountdown, this also empties the poster's progress bar.
        setCountdownProgress(0f)
    }

    override fun pauseCountdown() {
        cancelCountdownAnimation()
    }

    /**
     * Applies the start state right away, so the view stays hidden and offset during its start
     * delay, then slides to translation 0 and fades to full alpha with a strong deceleration.
     */
    fun makeViewAnimator(view: View, duration: Long, delay: Long, translationY: Float): Animator {
        view.translationY = translationY
        view.alpha = 0f

        val animator = ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f), PropertyValuesHolder.ofFloat(View.ALPHA, 1f)).apply {
            setDuration(duration)
            startDelay = delay
            interpolator = DecelerateInterpolator(3f)
        }

        return animator
    }

    override fun animateAppearance(duration: Long, listener: EndControl.AnimationListener?) {
        // Restart and anchor only fade in; their start offset is 0.
        val boxAnimSet = AnimatorSet().apply {
            playTogether(
                    makeViewAnimator(restart, duration, 0, 0f),
                    makeViewAnimator(anchor, duration, 0, 0f))
        }

        val resources = resources

        // 20 dp converted to pixels and negated, so the texts start above their resting place and
        // slide down.
        val textAnimationOffset = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)

        // Staggered delays: with duration 400, caption and separator start at 0, title at 50,
        // extra title at 100 and details at 200 ms, so the set runs up to 1.5 times the duration.
        val textAnimSet = AnimatorSet().apply {
            playTogether(
                    makeViewAnimator(caption, duration, 0, textAnimationOffset),
                    makeViewAnimator(captionSeparator, duration, 0, textAnimationOffset),
                    makeViewAnimator(title, duration, duration / 8, textAnimationOffset),
                    makeViewAnimator(extraTitle, duration, duration / 4, textAnimationOffset),
                    makeViewAnimator(details, duration, duration / 2, textAnimationOffset))
        }

        poster.view.alpha = 0f
        val posterAnimator = ObjectAnimator.ofFloat(poster.view, View.ALPHA, 1f).setDuration(duration)

        textAnimSet.startDelay = 0
        posterAnimator.startDelay = 0

        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                boxAnimSet,
                textAnimSet,
                posterAnimator
        )

        // The scrollbar is turned off while views move and back on at the end, even after a
        // cancel; a cancel also clears the field and restores all view attributes.
        animatorSet.addListener(object : Animator.AnimatorListener {
            var canceled: Boolean = false

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                scrollView.isVerticalScrollBarEnabled = true
                if (!canceled) {
                    listener?.onAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
                canceled = true
                appearanceAnimation = null
                resetViewsAttributes()
            }

            override fun onAnimationStart(animator: Animator) {
                // Invalidating redraws the scroll view so the scrollbar vanishes at once instead
                // of on the next draw.
                scrollView.isVerticalScrollBarEnabled = false
                scrollView.invalidate()
                listener?.onAnimationStart()
            }
        })

        appearanceAnimation = animatorSet
        animatorSet.start()
    }

    override fun cancelAppearanceAnimation() {
        // Does nothing unless the animation is running; a cancel goes through the listener, which
        // resets the views.
        appearanceAnimation?.takeIf { it.isRunning }?.cancel()
    }

    // This method manipulates the content within this view
    override fun animateDisappearance(duration: Long, listener: EndControl.AnimationListener?) {
        // Fades this whole view to alpha 0. For a zero or negative duration nothing is animated,
        // the alpha is unchanged and only onAnimationEnd is reported, without onAnimationStart.
        if (duration > 0) {
            val disappearAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f).apply {
                setDuration(duration)
                addListener(object : Animator.AnimatorListener {
                    var canceled: Boolean = false

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        scrollView.isVerticalScrollBarEnabled = true
                        if (!canceled) {
                            listener?.onAnimationEnd()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        canceled = true
                        disappearanceAnimation = null
                        resetViewsAttributes()
                    }

                    override fun onAnimationStart(animator: Animator) {
                        scrollView.isVerticalScrollBarEnabled = false
                        scrollView.invalidate()
                        listener?.onAnimationStart()
                    }
                })
            }

            disappearanceAnimation = disappearAnimator
            disappearAnimator.start()

        } else {
            listener?.onAnimationEnd()
        }
    }

    override fun cancelDisappearanceAnimation() {
        disappearanceAnimation?.takeIf { it.isRunning }?.cancel()
    }

    override fun requestPlayerAnchorLocation(callback: (coords: Rect) -> Unit) {
        // A nonzero width is taken to mean the anchor is laid out; its bounds are given relative
        // to the anchor's parent.
        if (anchor.width > 0) {
            val coords = Rect(anchor.left, anchor.top, anchor.right, anchor.bottom)
            callback(coords)

        } else {
            // Only the latest pending callback is kept: a second request before layout replaces
            // the first, and reset drops it so the waiting listener invokes nothing.
            pendingPlayerAnchorLocationCallback = callback

            val listener = SkipDrawOneShotPreDrawListener(anchor) {
                pendingPlayerAnchorLocationCallback?.invoke(Rect(anchor.left, anchor.top, anchor.right, anchor.bottom))
                pendingPlayerAnchorLocationCallback = null
                true
            }

            anchor.viewTreeObserver.addOnPreDrawListener(listener)
            // The same listener object is registered both for pre-draw and for attach state
            // changes.
            anchor.addOnAttachStateChangeListener(listener)
        }
    }

    override fun animatePosterToFullScreen(duration: Long, listener: EndControl.AnimationListener?) {
        // With no main image nothing happens, and the listener gets no callback at all.
        val mainImage = getMainImage()
        if (mainImage != null) {
            // Stopping the countdown empties the progress bar before the poster grows.
            stopCountdown()

            val displayWidth = width.toFloat()
            val displayHeight = height.toFloat()

            val imageWidth = mainImage.width
            val imageHeight = mainImage.height

            // If this view or the image has not been measured, start and end are reported at once
            // without animating.
            if (displayWidth <= 0f || displayHeight <= 0f || imageWidth <= 0 || imageHeight <= 0) {
                listener?.onAnimationStart()
                listener?.onAnimationEnd()

            } else {
                val imageWidthF = imageWidth.toFloat()
                val imageHeightF = imageHeight.toFloat()

                // Largest scale that keeps the image inside this view: 1920x1080 over 480x270
                // gives min(4, 4) = 4, and over 480x360 gives min(4, 3) = 3.
                val scale = min(displayWidth / imageWidthF, displayHeight / imageHeightF)

                val margins = margins.toFloat()

                // The pivot is placed at the main image's width and height, the bottom-right
                // corner when the poster view matches the image size.
                poster.view.pivotX = imageWidthF
                poster.view.pivotY = imageHeightF

                val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, scale)
                val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)
                // Shifts by the margin minus half the space left over after scaling: a 1920 wide
                // view and a 480 wide image at scale 3 leave (1920 - 1440) / 2 = 240, so the
                // target is margins - 240.
                val translateXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, margins - (displayWidth - imageWidthF * scale) / 2f)
                val translatYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, margins - (displayHeight - imageHeightF * scale) / 2f)

                val posterAnimator = ObjectAnimator.ofPropertyValuesHolder(poster.view, scaleXHolder, scaleYHolder, translatYHolder, translateXHolder)
                val upButtonAnimator = ObjectAnimator.ofFloat(upButton, View.ALPHA, 0f)
                val restartAnimator = ObjectAnimator.ofFloat(restart, View.ALPHA, 0f)

                // The foreground is mutated so its alpha change does not reach drawables that
                // share its state; the result is null when the image is not a ForegroundImageView
                // or has no foreground, and listOfNotNull then drops it.
                val foregroundAnimator = (poster.mainImage as? ForegroundImageView)?.foreground?.mutate()?.let { drawable ->
                    ObjectAnimator.ofInt(drawable, DRAWABLE_ALPHA_PROPERTY, 0)
                }

                val animatorSet = AnimatorSet().apply {
                    playTogether(listOfNotNull(posterAnimator, upButtonAnimator, restartAnimator, foregroundAnimator))
                    // Setting the duration on the set applies it to every child animator.
                    setDuration(duration)
                    addListener(object : Animator.AnimatorListener {
                        var canceled: Boolean = false

                        override fun onAnimationRepeat(animator: Animator) {}

                        override fun onAnimationEnd(animator: Animator) {
                            if (!canceled) {
                                listener?.onAnimationEnd()
                            }
                        }

                        // A cancel restores scale, translation and foreground alpha through
                        // resetViewsAttributes.
                        override fun onAnimationCancel(animator: Animator) {
                            canceled = true
                            posterToFullScreenAnimation = null
                            resetViewsAttributes()
                        }

                        override fun onAnimationStart(animator: Animator) {
                            listener?.onAnimationStart()
                        }
                    })
                }

                posterToFullScreenAnimation = animatorSet
                animatorSet.start()
            }
        }
    }

    override fun cancelPosterToFullScreenAnimation() {
        posterToFullScreenAnimation?.takeIf { it.isRunning }?.cancel()
    }

    override fun hideAll() {
        // Only the alpha changes, so the hidden views still take part in layout and touches.
        alpha = 0f
    }

    override fun unHideAll() {
        alpha = 1f
    }

    override fun reset() {
        pendingPlayerAnchorLocationCallback = null
        // stopCountdown already cancels the countdown, so the next call finds no animator and does
        // nothing.
        stopCountdown()
        cancelCountdownAnimation()
        // Each running animation's cancel handler resets the views; the call to
        // resetViewsAttributes below also covers the case where none was running.
        appearanceAnimation?.takeIf { it.isRunning }?.cancel()
        disappearanceAnimation?.takeIf { it.isRunning }?.cancel()
        posterToFullScreenAnimation?.takeIf { it.isRunning }?.cancel()
        (poster.mainImage as? ForegroundImageView)?.foreground?.alpha = 255
        poster.mainImage.setImageDrawable(null)
        resetViewsAttributes()
    }

    /**
     * Restores every property the appearance, disappearance and poster animations change, and also
     * resets countdown progress, scroll position and the scrollbar.
     */
    fun resetViewsAttributes() {
        alpha = 1f
        upButton.translationY = 0f
        upButton.alpha = 1f
        restart.translationY = 0f
        restart.alpha = 1f
        anchor.translationY = 0f
        anchor.alpha = 1f
        caption.translationY = 0f
        caption.alpha = 1f
        captionSeparator.translationY = 0f
        captionSeparator.alpha = 1f
        title.translationY = 0f
        title.alpha = 1f
        extraTitle.translationY = 0f
        extraTitle.alpha = 1f
        details.translationY = 0f
        details.alpha = 1f
        poster.view.alpha = 1f
        poster.view.scaleX = 1f
        poster.view.scaleY = 1f
        poster.view.translationX = 0f
        poster.view.translationY = 0f
        poster.setProgress(0, 10000)
        (poster.mainImage as? ForegroundImageView)?.foreground?.alpha = 255
        scrollView.scrollY = 0
        scrollView.isVerticalScrollBarEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector gets every event first; since it returns true for down events, the gesture
        // is consumed and super only sees events it does not consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    companion object {
        /**
         * The getter always returns 0, which is fine because the countdown animator is given
         * explicit start and end values; each frame's value goes to setCountdownProgress.
         */
        val COUNTDOWN_PROGRESS_PROPERTY = object : Property<LargeEndControlView, Float>(Float::class.java, "countdownProgress") {
            override fun get(obj: LargeEndControlView) = 0f

            override fun set(obj: LargeEndControlView, progress: Float) {
                obj.setCountdownProgress(progress)
            }
        }

        /**
         * Used with only an end value of 0, so the animator reads the start alpha through get,
         * giving a fade from the drawable's current alpha.
         */
        val DRAWABLE_ALPHA_PROPERTY = object : Property<Drawable, Int>(Int::class.java, "alpha") {
            override fun get(drawable: Drawable) = drawable.alpha

            override fun set(drawable: Drawable, alpha: Int) {
                drawable.alpha = alpha
            }
        }
    }
}
