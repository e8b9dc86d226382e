/*
 * Implements EndControl as a small end screen that shows a countdown title and an extra title over
 * a gradient, fading itself with ViewPropertyAnimator. Position updates pass through
 * scheduleCountdown, which posts messages to a Handler built on SmallEndCountdownCallback. Two
 * animators are kept. The fade-in from setCountdownDuration is cancelled by show and
 * cancelAnimations. The 750 ms fade-out from setVisibilityListener is cancelled by startCountdown.
 * hide and showControls drop pending countdown messages.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import app.util4.tertiaryColor
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import player.controls.EndControl
import player.controls.SmallEndCountdownCallback
import player.controls.SmallEndFadeListener
import player.controls.SmallEndFadeOutListener
import sydanix.EndControlListener
import java.util.concurrent.TimeUnit

class SmallEndControlView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet?
) : LinearLayout(context, set), EndControl {

    private val titleView: TextView
    private val extraTitleView: TextView

    private val countdownHandler: Handler

    private var countdownDuration: Long = 0
    private var countdownPosition: Long = 0
    private var titleText: String? = null

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_control_player_endscreen_small, this, true)

        orientation = VERTICAL
        gravity = Gravity.END

        val tertiaryColor = context.theme.tertiaryColor
        val tertiary60Color = context.theme.tertiary60Color
        val tertiary30Color = context.theme.tertiary30Color
        background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                tertiaryColor, tertiary60Color, tertiary30Color, tertiary30Color,
                tertiary60Color, tertiaryColor))

        titleView = findViewById(R.id.textview_endscreen_title)
        extraTitleView = findViewById(R.id.textview_endscreen_extratitle)

        countdownHandler = Handler(SmallEndCountdownCallback(this))
    }

    override fun show() {
        // Cancel on-going animations, if any
        showAnimator?.cancel()
        showAnimator = null
    }

    override fun hide() {
        showControls()
    }

    override fun setAnimationListener(listener: EndControl.TransitionListener?) {
        // A null listener is ignored; otherwise the cast throws unless an EndControlListener is
        // passed. The transition is reported as started and ended at once, with no animation.
        val endControlListener = listener as EndControlListener? ?: return
        endControlListener.onTransitionStart()
        endControlListener.onTransitionEnd()
    }

    override fun setTitleText(text: String?) {
        titleText = text
        // Redraws at once using the last accepted position, so a title set before any countdown
        // update reads as 0 seconds.
        showCountdownTitle(countdownPosition, text)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleView.apply { setTextOrHideIfEmpty(text) }
    }

    override fun setDetailsText(text: String?) { // No-op
    }

    override fun setCaptionText(text: String?) { // No-op
    }

    private var hideAnimator: ViewPropertyAnimator? = null

    override fun setVisibilityListener(listener: EndControl.TransitionListener?) {
        // ViewPropertyAnimator starts on its own on the next frame, so this call also launches a
        // 750 ms fade to transparent. withLayer renders that fade through a hardware layer.
        hideAnimator = animate()
                .alpha(0f)
                .withLayer()
                .setDuration(750L)
                .setListener(SmallEndFadeListener(listener, this))
    }

    override fun getMainImage(): ImageView? {
        return null
    }

    private var showAnimator: ViewPropertyAnimator? = null

    override fun setCountdownDuration(duration: Long) {
        countdownDuration = duration
        alpha = 0f
        // The view jumps to transparent and fades in across the whole countdown. For example, a
        // 10000 ms duration reaches full opacity only after ten seconds.
        showAnimator = animate().alpha(1f)
                .withLayer()
                .setDuration(duration)
                .setListener(SmallEndFadeOutListener(this))
    }

    override fun getCountdownDuration(): Long {
        return countdownDuration
    }

    override fun getCountdownProgress(): Long {
        // Returns the duration minus the last accepted position: a duration of 10000 and a
        // position of 3000 give 7000.
        return countdownDuration - countdownPosition
    }

    private var clicksListener: EndControl.ClicksListener? = null

    fun getClicksListener(): EndControl.ClicksListener? {
        return clicksListener
    }

    override fun setClicksListener(clicksListener: EndControl.ClicksListener?) {
        this.clicksListener = clicksListener
    }

    override fun getUpButton(): View? {
        return null
    }

    private var countdownListener: EndControl.CountdownListener? = null
    fun getCountdownListener(): EndControl.CountdownListener? {
        return countdownListener
    }

    override fun setCountdownListener(listener: EndControl.CountdownListener?) {
        countdownListener = listener
    }

    override fun showControls() {
        // Passing null removes every pending message and callback on this handler, so no scheduled
        // countdown update arrives afterwards.
        countdownHandler.removeCallbacksAndMessages(null)
    }

    override fun hideControls() { // No-op
    }

    override fun startCountdown() {
        hideAnimator?.cancel()
        hideAnimator = null
    }

    fun scheduleCountdown(position: Long, delay: Long) {
        // Positions are compared against the last accepted one, not the last one offered. From
        // 10000, a call with 10400 is dropped and a call with 10600 is sent. Because the field
        // starts at 0, positions up to 500 are dropped at first.
        if (Math.abs(position - countdownPosition) > 500) { // Skip positions within 500 milliseconds of the current one
            countdownPosition = position
            // Message code 1 carries the position, boxed as a Long in obj, to the handler's
            // callback.
            val message = countdownHandler.obtainMessage(1)
            message.obj = position
            countdownHandler.sendMessageDelayed(message, delay)
        }
    }

    fun showCountdownTitle(position: Long, title: String?) {
        // toSeconds truncates, so 4999 ms shows as 4 and anything under 1000 ms shows as 0.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(position)
        val text = if (title != null) {
            context.resources.getString(R.string.tornadoPlayer_countdown_title, seconds, title)
        } else {
            null
        }
        titleView.apply { setTextOrHideIfEmpty(text) }
    }

    override fun updateCountdown(duration: Long, position: Long) {
        countdownDuration = duration
        // A zero delay posts at once but still goes through the 500 ms filter, so small position
        // steps leave the title unchanged.
        scheduleCountdown(position, 0)
    }

    override fun stopCountdown() {
        alpha = 1f
    }

    /**
     * Drops pending countdown messages, stops the fade-in, and restores full opacity and zero
     * vertical offset.
     */
    override fun cancelAnimations() {
        showControls()
        showAnimator?.cancel()
        showAnimator = null

        alpha = 1f
        translationY = 0f
    }

    override fun reset() {
        alpha = 0f
    }


    companion object {

        private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }
}
