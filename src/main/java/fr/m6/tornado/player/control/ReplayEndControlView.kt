/*
 * Implements EndControl as a static end-of-replay screen, with a restart button and an up button
 * over a gradient that is darkest at the top and bottom. Apart from storing listeners, only three
 * things act: a restart click calls onReplayClicked on the stored clicks listener, reset hides the
 * view by setting alpha to 0, and stopCountdown brings it back to full opacity. Show, hide, text,
 * countdown and transition calls are accepted and ignored, and both countdown getters always
 * return 0.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import app.util4.tertiaryColor
import fr.evradex.app.R
import player.controls.EndControl

class ReplayEndControlView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet?
) : ConstraintLayout(context, set), EndControl {

    private var countdownListener: EndControl.CountdownListener? = null
    private val upButton: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_endscreen_replay, this, true)

        val tertiaryColor = context.theme.tertiaryColor
        val tertiary60Color = context.theme.tertiary60Color
        val tertiary30Color = context.theme.tertiary30Color
        background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                tertiaryColor, tertiary60Color, tertiary30Color, tertiary30Color,
                tertiary60Color, tertiaryColor))

        val restartButton = findViewById<View>(R.id.button_endscreen_restart)
        restartButton.setOnClickListener {
            // The listener is read at click time rather than captured, so whatever
            // setClicksListener stored last is the one called. With none stored, the click does
            // nothing.
            if (clicksListener != null) {
                clicksListener!!.onReplayClicked()
            }
        }

        upButton = findViewById(R.id.button_endscreen_up)
    }

    override fun hide() { // No-op
    }

    override fun show() { // No-op
    }

    override fun setTitleText(text: String?) { // No-op
    }

    override fun setExtraTitleText(text: String?) { // No-op
    }

    override fun setDetailsText(text: String?) { // No-op
    }

    override fun setCaptionText(text: String?) { // No-op
    }

    /**
     * This layout has no main image, so callers always get null and must handle it.
     */
    override fun getMainImage(): ImageView? {
        return null
    }

    override fun setCountdownDuration(duration: Long) { // No-op
    }

    override fun getCountdownDuration(): Long {
        return 0
    }

    override fun getCountdownProgress(): Long {
        return 0
    }

    override fun setAnimationListener(listener: EndControl.TransitionListener?) { // No-op
    }

    override fun setVisibilityListener(listener: EndControl.TransitionListener?) { // No-op
    }

    fun getClicksListener(): EndControl.ClicksListener? {
        return clicksListener
    }

    override fun setClicksListener(clicksListener: EndControl.ClicksListener?) {
        this.clicksListener = clicksListener
    }

    /**
     * Returns the view found at construction; unlike SmallEndControlView, this screen does provide
     * an up button.
     */
    override fun getUpButton(): View? {
        return upButton
    }

    fun getCountdownListener(): EndControl.CountdownListener? {
        return countdownListener
    }

    override fun setCountdownListener(countdownListener: EndControl.CountdownListener?) {
        this.countdownListener = countdownListener
    }

    override fun showControls() { // No-op
    }

    override fun hideControls() { // No-op
    }

    override fun startCountdown() { // No-op
    }

    override fun updateCountdown(duration: Long, position: Long) { // No-op
    }

    override fun stopCountdown() {
        alpha = 1f
    }

    override fun cancelAnimations() { // No-op
    }

    /**
     * Paired with stopCountdown: the view stays laid out but is invisible from reset until
     * stopCountdown sets alpha back to 1.
     */
    override fun reset() {
        alpha = 0f
    }

    private var clicksListener: EndControl.ClicksListener? = null
}
