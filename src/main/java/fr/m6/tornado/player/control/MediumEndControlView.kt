/*
 * Shows the end-of-playback screen: a poster, title, caption, restart button and up button over a
 * vertical gradient background, with the poster's progress used as a countdown. Taps on restart,
 * on the poster and anywhere else on the view each go to one ClicksListener. The countdown is an
 * ObjectAnimator that drives COUNTDOWN_PROGRESS_PROPERTY, which writes into the poster's progress
 * on a 0..10000 scale; only a countdown that finishes without being canceled reports to the
 * CountdownListener. Appearance and disappearance are ViewPropertyAnimators on the view itself
 * that fade it and slide it by 50dp, and reset cancels all of these animations and restores the
 * view.
 */
package fr.m6.tornado.player.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IntRange

import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.m6replay.media.tornadoColorTertiary30
import fr.m6.m6replay.media.tornadoColorTertiary60
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.template.Poster
import fr.evradex.app.R
import kotlin.math.abs
import kotlin.math.min

/**
 * Offset in dp, converted to pixels from the display metrics on every animation: it is the start
 * offset for appearance and the end offset for disappearance.
 */
private const val APPEARANCE_VERTICAL_TRANSLATION = 50f

class MediumEndControlView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), EndControl {
    private val upButton: View
    private val caption: TextView
    private val title: TextView
    private val poster: Poster
    private val gestureDetector: GestureDetector

    private var countdownAnimation: ObjectAnimator? = null
    private var appearanceAnimation: ViewPropertyAnimator? = null
    private var disappearanceAnimation: ViewPropertyAnimator? = null

    private var clicksListener: EndControl.ClicksListener? = null
    private var countdownListener: EndControl.CountdownListener? = null

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_control_player_endscreen_medium, this, true)
        // The six stops run top to bottom and mirror around the middle, so both edges use
        // tornadoColorTertiary and the center uses tornadoColorTertiary30.
        background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        context.theme.tornadoColorTertiary(),
                        context.theme.tornadoColorTertiary60(),
                        context.theme.tornadoColorTertiary30(),
                        context.theme.tornadoColorTertiary30(),
                        context.theme.tornadoColorTertiary60(),
                        context.theme.tornadoColorTertiary()
                )
        )
        caption = findViewById(R.id.textview_endscreen_caption)
        title = findViewById(R.id.textview_endscreen_title)
        upButton = findViewById(R.id.button_endscreen_up)
        val restartButton = findViewById<View>(R.id.button_endscreen_restart)
        restartButton.setOnClickListener {
            if (clicksListener != null) {
                clicksListener!!.onRestartClicked(this)
            }
        }
        val posterParent = findViewById<FrameLayout>(R.id.viewgroup_endscreen_posterparent)
        posterParent.setOnClickListener {
            if (clicksListener != null) {
                clicksListener!!.onContentClicked(this)
            }
        }
        // Inflating through the themed wrapper applies the poster style only to this subtree; it
        // is inflated unattached and then added with MATCH_PARENT params so it fills posterParent.
        val posterLayout = LayoutInflater.from(
                ContextThemeWrapper(
                        context,
                        R.style.ThemeOverlay_Tornado_Template_Poster)
        ).inflate(R.layout.layout_poster, posterParent, false)
        posterParent.addView(posterLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        poster = Poster(posterLayout)
        // onDown must return true or the detector never gets the rest of the gesture.
        // onSingleTapConfirmed fires only once a double tap is ruled out, and it reports an
        // outside click. Clickable children such as restart and the poster parent consume their
        // own touches.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (clicksListener != null) {
                    clicksListener!!.onOutsideClicked(this@MediumEndControlView)
                }
                return true
            }

            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })
    }

    override fun getMainImage(): ImageView? {
        return poster.mainImage
    }

    override fun getCountdownDuration(): Long {
        // Reports 0 when no countdown is running, because countdownAnimation is cleared on end or
        // on cancel.
        return countdownAnimation?.duration ?: 0
    }

    override fun getCountdownProgress(): Long {
        return countdownAnimation?.currentPlayTime ?: 0
    }

    override fun getUpButton(): View? {
        return upButton
    }

    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
    }

    /**
     * Details text is ignored by this view, as is the extra title text below.
     */
    override fun setDetailsText(text: String?) {}

    override fun setCaptionText(text: String?) {
        caption.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setExtraTitleText(text: String?) {}

    fun getCountdownListener(): EndControl.CountdownListener? {
        return countdownListener
    }

    override fun setCountdownListener(listener: EndControl.CountdownListener?) {
        countdownListener = listener
    }

    fun getClicksListener(): EndControl.ClicksListener? {
        return clicksListener
    }

    override fun setClicksListener(listener: EndControl.ClicksListener?) {
        clicksListener = listener
    }

    /**
     * Only alpha changes, so the view keeps its layout and still receives touches.
     */
    override fun hideAll() {
        alpha = 0f
    }

    override fun unHideAll() {
        alpha = 1f
    }

    /**
     * Example: totalDuration 10000 and limitTime 4000 give animationDuration 4000, so progress
     * runs linearly from 0.6 to 1, which moves the poster from 6000 to 10000 over 4 s. If a
     * running countdown has 3700 ms left, |4000 - 3700| = 300 ≤ 500, so the call is ignored and
     * the current animation keeps going.
     */
    override fun startCountdown(totalDuration: Long, limitTime: Long) {
        // Duration of the final animation = min(limitTime, totalDuration)
        val animationDuration = min(limitTime, totalDuration)
        // Remaining duration of the displayed animation (or 0 if there is no animation)
        val currentTime = animatedCountdownRemainingDuration
        if (abs(animationDuration - currentTime) <= 500L) {
            // The delta with the current state is too small. Do not do anything.
            return
        }
        // Cancelling first strips the old animator's listeners, so it cannot fire onCountdownEnded
        // after being replaced.
        cancelCountdownAnimation()

        // Play from (totalDuration - animationDuration) / totalDuration to the end in animationDuration ms
        val animator = ObjectAnimator.ofFloat(this, COUNTDOWN_PROGRESS_PROPERTY, (totalDuration - animationDuration).toFloat() / totalDuration, 1f).apply {
            duration = animationDuration
            interpolator = LinearInterpolator()
            // ObjectAnimator calls onAnimationEnd after onAnimationCancel as well, so isCanceled
            // keeps a canceled run from reporting the end of the countdown.
            addListener(object : AnimatorListenerAdapter() {
                private var isCanceled: Boolean = false

                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    countdownAnimation = null
                    if (!isCanceled) {
                        countdownListener?.onCountdownEnded()
                    }
                }
            })
        }
        countdownAnimation = animator
        animator.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, and super runs only when the detector reports the
        // event as unhandled.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun animateAppearance(
        @IntRange(from = 0L) duration: Long,
        listener: EndControl.AnimationListener?
    ) {
        // The view starts 50dp lower (100px at density 2) and transparent, then animates to its
        // resting position while fading in.
        translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, APPEARANCE_VERTICAL_TRANSLATION, resources.displayMetrics)
        alpha = 0f
        appearanceAnimation = animate()
                .translationY(0f)
                .alpha(1f)
                .withLayer()
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    private var isCanceled: Boolean = false

                    override fun onAnimationStart(animator: Animator) {
                        listener?.onAnimationStart()
                    }

                    // A cancel snaps the view fully visible and in place and clears the poster
                    // progress. onAnimationEnd then follows, but it skips the listener.
                    override fun onAnimationCancel(animator: Animator?) {
                        isCanceled = true
                        alpha = 1f
                        translationY = 0f
                        poster.setProgress(0, 10000)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (listener != null && !isCanceled) {
                            listener.onAnimationEnd()
                        }
                        appearanceAnimation = null
                    }
                })
    }

    /**
     * Nulling the field here keeps a later animateAppearance from seeing a stale animator.
     */
    override fun cancelAppearanceAnimation() {
        appearanceAnimation?.cancel()
        appearanceAnimation = null
    }

    override fun animateDisappearance(
        @IntRange(from = 0L) duration: Long,
        listener: EndControl.AnimationListener?
    ) {
        // This slides 50dp down while fading out. If it is canceled, it snaps back to fully
        // visible rather than hidden.
        disappearanceAnimation = animate()
                .translationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, APPEARANCE_VERTICAL_TRANSLATION, resources.displayMetrics))
                .alpha(0f)
                .withLayer()
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    private var isCanceled: Boolean = false

                    override fun onAnimationCancel(animator: Animator?) {
                        isCanceled = true
                        alpha = 1f
                        translationY = 0f
                        poster.setProgress(0, 10000)
                    }

                    override fun onAnimationStart(animator: Animator) {
                        listener?.onAnimationStart()
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (listener != null && !isCanceled) {
                            listener.onAnimationEnd()
                        }
                        disappearanceAnimation = null
                    }
                })
    }

    override fun cancelDisappearanceAnimation() {
        disappearanceAnimation?.cancel()
        disappearanceAnimation = null
    }

    /**
     * The view has no poster animation: the listener gets its start and end callbacks at once, so
     * callers go on synchronously.
     */
    override fun animatePosterToFullScreen(duration: Long, listener: EndControl.AnimationListener?) {
        listener?.onAnimationStart()
        listener?.onAnimationEnd()
    }

    override fun cancelPosterToFullScreenAnimation() {}

    /**
     * Pausing leaves the poster progress where it stopped. A later startCountdown computes its
     * start fraction from its own arguments, not from that progress.
     */
    override fun pauseCountdown() {
        cancelCountdownAnimation()
    }

    /**
     * Unlike pause, this also clears the poster progress to 0.
     */
    override fun stopCountdown() {
        cancelCountdownAnimation()
        setCountdownProgress(0f)
    }

    /**
     * The countdown is stopped before the view animations are canceled. Their cancel callbacks
     * then restore alpha, translation and progress, and the lines below set them again in case no
     * animation was running.
     */
    override fun reset() {
        stopCountdown()
        cancelCountdownAnimation()

        cancelAppearanceAnimation()
        cancelDisappearanceAnimation()

        getMainImage()!!.setImageDrawable(null)
        alpha = 1f
        translationY = 0f
        poster.setProgress(0, 10000)
    }

    /**
     * clearAnimation clears the view's legacy Animation. Then cancel runs the cancel and end
     * callbacks, which suppress onCountdownEnded, before the listeners are detached and the field
     * is cleared.
     */
    fun cancelCountdownAnimation() {
        countdownAnimation?.let {
            clearAnimation()
            it.cancel()
            it.removeAllListeners()
            countdownAnimation = null
        }
    }

    /**
     * Maps the 0..1 fraction to the poster's 0..10000 range: 0.6 gives 6000.
     */
    private fun setCountdownProgress(progress: Float) {
        poster.setProgress((progress * 10000).toInt(), 10000)
    }

    /**
     * Milliseconds left in the running countdown, as duration minus currentPlayTime, or 0 when
     * none is running.
     */
    private val animatedCountdownRemainingDuration: Long
        get() {
            countdownAnimation?.let {
                return it.duration - it.currentPlayTime
            }
            return 0
        }

    companion object {
        @JvmField
        val COUNTDOWN_PROGRESS_PROPERTY: Property<MediumEndControlView, Float> = object : Property<MediumEndControlView, Float>(Float::class.java, "countdownProgress") {
            override fun set(obj: MediumEndControlView, value: Float) {
                obj.setCountdownProgress(value)
            }

            override fun get(`object`: MediumEndControlView): Float {
                return 0f
            }
        }
    }
}
