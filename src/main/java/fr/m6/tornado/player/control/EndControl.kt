/*
 * Defines the contract for an end-of-playback overlay. Callers fill in its texts, drive a
 * countdown and run appearance, disappearance and poster-to-full-screen animations. They receive
 * events through separate click, countdown and animation listener interfaces.
 */
package fr.m6.tornado.player.control

import android.view.View
import android.widget.ImageView

interface EndControl {

    interface ClicksListener {
        fun onContentClicked(control: EndControl)
        fun onOutsideClicked(control: EndControl)
        fun onRestartClicked(control: EndControl)
    }

    interface CountdownListener {
        fun onCountdownEnded()
    }

    interface AnimationListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }

    fun getMainImage(): ImageView?
    fun setTitleText(titleText: String?)
    fun setExtraTitleText(extraTitleText: String?)
    fun setCaptionText(captionText: String?)
    fun setDetailsText(detailsText: String?)
    fun setClicksListener(listener: ClicksListener?)
    fun setCountdownListener(listener: CountdownListener?)
    /**
     * Callers start, pause and stop the countdown and can query its duration and progress through
     * the two getters below.
     */
    fun startCountdown(duration: Long, countFrom: Long)
    fun pauseCountdown()
    fun stopCountdown()
    fun getCountdownDuration(): Long
    fun getCountdownProgress(): Long
    fun getUpButton(): View?
    fun hideAll()
    fun unHideAll()
    /**
     * Each animate method takes a duration and an optional listener, and each has a matching
     * cancel method.
     */
    fun animatePosterToFullScreen(duration: Long, listener: AnimationListener?)
    fun cancelPosterToFullScreenAnimation()
    fun animateDisappearance(duration: Long, listener: AnimationListener?)
    fun cancelDisappearanceAnimation()
    fun animateAppearance(duration: Long, listener: AnimationListener?)
    fun cancelAppearanceAnimation()
    fun reset()
}
