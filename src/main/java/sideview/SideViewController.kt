/*
 * Places a secondary view beside the media player by delegating to the player's SideViewPresenter.
 * The view goes on the right in landscape and at the bottom in portrait. Showing a side mutes
 * playback, except on a tablet in landscape, and muted-state callbacks decide whether the side
 * reappears or hides. A configuration change moves the side view to the side that matches the new
 * orientation. Orientation and device type are read fresh on each call, and shows, hides and moves
 * are reported to the optional listener.
 */
package sideview

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import app.policy.DeviceInfo
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.PlaybackControls
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.Side
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.SideViewState
import fr.m6.m6replay.media.MediaController

/**
 * rightSize and bottomSize are the pixel sizes passed to the presenter for the right and bottom
 * sides.
 */
internal class SideViewController(
    private val mediaPlayer: MediaPlayer,
    private val mediaPlayerController: MediaController,
    @param:Px var rightSize: Int,
    private val fallbackViewProvider: ViewProvider? = null,
    var listener: SideViewListener? = null
) : PlaybackControls.MutedListener {

    /**
     * Defaults to WRAP_CONTENT, so the bottom side takes its content's size until this is set.
     */
    @Px
    var bottomSize: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    val currentView: View?
        get() = getSideViewPresenter().getSideView(if (orientation == Configuration.ORIENTATION_LANDSCAPE) Side.RIGHT else Side.BOTTOM)

    private fun getSideViewPresenter(): SideViewPresenter = mediaPlayer.sideViewPresenter

    private fun isTabletLandscape() = isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Read from the player's context.
     */
    val orientation: Int
        get() = mediaPlayerController.context.resources.configuration.orientation

    private val isTablet: Boolean
        get() = DeviceInfo.DefaultHolder.DEFAULT.isTablet()

    fun showSide(view: View, animate: Boolean) {
        // Mutes only when playback is not already muted and the device is not a tablet in
        // landscape. In that layout the view is shown without touching the muted state.
        if (!mediaPlayer.isMuted && !isTabletLandscape() && !mediaPlayer.isMuted) {
            mediaPlayer.isMuted = true
        }
        val curSide = if (orientation == Configuration.ORIENTATION_LANDSCAPE) Side.RIGHT else Side.BOTTOM
        val ssize = when (curSide) {
            Side.RIGHT -> rightSize
            else -> bottomSize
        }

        getSideViewPresenter().setSideView(curSide, view)
        getSideViewPresenter().show(curSide, ssize, animate)

        listener?.onSideShown(view)
    }

    fun toggleSide(pView: View?, animate: Boolean): Boolean {
        val sameAsCurrent = currentView.let { it != null && it === pView }
        return when {
            // && binds tighter than ||. Sides are hidden when pView is null, or when a side is
            // visible and pView is the very view it holds. A different view passed while a side is
            // shown replaces it through showSide.
            hasVisibleSide() && sameAsCurrent || pView == null -> {
                hideSides(animate)
                false
            }
            else -> {
                showSide(pView, animate)
                true
            }
        }
    }

    fun hideSides(animate: Boolean) {
        val side = Side.BOTTOM

        // Each shown side is hidden and reported on its own, so the listener can receive two
        // onSidesHidden calls.
        if (isSideShown(side)) {
            getSideViewPresenter().hide(side, animate)
            listener?.onSidesHidden()
        }

        val sideTablet = Side.RIGHT
        if (isSideShown(sideTablet)) {
            getSideViewPresenter().hide(sideTablet, animate)
            listener?.onSidesHidden()
        }
    }

    fun hideAllSides() {
        hideSides(false)
        getSideViewPresenter().clearSide(Side.RIGHT)
        getSideViewPresenter().clearSide(Side.BOTTOM)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // Both states are read before anything moves. A side caught mid-hide is finished at once
        // without animation before the move to the new side.
        val bottomState = getSideViewState(Side.BOTTOM)
        val rightState = getSideViewState(Side.RIGHT)
        val newOrientation = newConfig.orientation

        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (bottomState === SideViewState.HIDING) {
                getSideViewPresenter().hide(Side.BOTTOM, false)
                listener?.onSidesHidden()
            }
            swapSide(Side.BOTTOM, Side.RIGHT)
        } else {
            if (rightState === SideViewState.HIDING) {
                getSideViewPresenter().hide(Side.RIGHT, false)
                listener?.onSidesHidden()
            }
            swapSide(Side.RIGHT, Side.BOTTOM)
        }
    }

    fun getSideViewState(side: Side): SideViewState = getSideViewPresenter().getSideViewState(side)

    fun isSideShown(side: Side): Boolean {
        return when (getSideViewState(side)) {
            SideViewState.SHOWN, SideViewState.SHOWING -> true
            else -> false
        }
    }

    /**
     * Unmuting on a tablet in landscape shows the current or fallback view; every other change
     * hides the sides. showSide skips muting in that layout, so muting stays off.
     */
    override fun onMutedChanged(muted: Boolean) {
        if (!muted) {
            if (isTabletLandscape()) {
                // Falls back to the provider's view when no side view is set yet
                val viewTmp = currentView ?: fallbackViewProvider?.getSideView()
                if (viewTmp != null) {
                    showSide(viewTmp, false)
                } else {
                    hideSides(false)
                }
            } else {
                hideSides(false)
            }
        } else {
            hideSides(false)
        }
    }

    fun isSideAnimating(side: Side): Boolean {
        return getSideViewState(side).let {
            it === SideViewState.SHOWING || it === SideViewState.HIDING
        }
    }

    /**
     * True only while a side is SHOWING or HIDING, not when it is fully SHOWN.
     */
    fun isAnySideVisible() = isSideAnimating(Side.RIGHT) || isSideAnimating(Side.BOTTOM)

    /**
     * Counts SHOWN and SHOWING for every Side value.
     */
    fun hasVisibleSide(): Boolean = Side.values().any { isSideShown(it) }

    /**
     * The size is chosen for the destination side, and the listener is told of the swap only after
     * the presenter has moved the view.
     */
    private fun swapSide(old: Side, new: Side) {
        Unit.also {
            val size = when (new) {
                Side.BOTTOM -> bottomSize
                else -> rightSize
            }

            getSideViewPresenter().moveSideView(old, new, size)
        }
        listener?.onSideSwapped(old, new)
    }
}
