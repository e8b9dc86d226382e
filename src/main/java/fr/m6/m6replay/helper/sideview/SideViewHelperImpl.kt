/*
 * Manages a side view through the media player's SideViewPresenter, which is fetched from the
 * player on each use. The current orientation picks the side: landscape uses RIGHT, anything else
 * uses BOTTOM. Rotation moves the view between the two sides. Embedding happens only on a tablet
 * in landscape; elsewhere, showing a view forces full screen, and leaving full screen hides it.
 * Shows, hides and moves are reported to the optional listener.
 */
package fr.m6.m6replay.helper.sideview

import android.content.res.Configuration
import android.view.View
import fr.m6.m6replay.helper.sideview.SideViewHelper.DefaultSideViewProvider
import fr.m6.m6replay.helper.sideview.SideViewHelper.Listener
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.Side
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.SideViewState

class SideViewHelperImpl constructor(
        private val mediaPlayer: MediaPlayer,
        private val mediaPlayerController: MediaPlayerController,
        private var rightSideSize: Int,
        private var bottomSideSize: Int,
        private val defaultSideViewProvider: DefaultSideViewProvider,
        private var listener: Listener?) : SideViewHelper {

    /**
     * Read from the controller's context on each access, so it reflects the current configuration.
     */
    private val orientation: Int
        get() {
            val resources = mediaPlayerController.context.resources
            return resources.configuration.orientation
        }

    fun isAnimating(side: Side): Boolean {
        val sideViewState = sideViewPresenter.getSideViewState(side)
        return (sideViewState == SideViewState.SHOWING
                || sideViewState == SideViewState.HIDING)
    }

    override fun isAnimating(): Boolean {
        return (isAnimating(Side.RIGHT)
                || isAnimating(Side.BOTTOM))
    }

    /**
     * SHOWING counts as visible, so a view that is still animating in is treated as shown by the
     * toggle and hide logic.
     */
    override fun isSideViewVisible(side: Side): Boolean {
        val sideViewState = getSideViewState(side)
        return (sideViewState == SideViewState.SHOWN
                || sideViewState == SideViewState.SHOWING)
    }

    override fun isSideViewVisible() : Boolean {
        for (side in Side.values()) {
            if (this.isSideViewVisible(side)) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the new configuration's orientation; any value other than landscape or portrait does
     * nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                /*
                 * Make sure that a landscape media player embeds the side view.
                 */
                val sideViewState = getSideViewState(Side.BOTTOM)

                // A view still animating out is finished at once, so the move does not carry a
                // closing view.
                if (sideViewState == SideViewState.HIDING) {
                    sideViewPresenter.hide(Side.BOTTOM, false)
                    listener?.onHideSideView()
                }

                moveSideView(Side.BOTTOM, Side.RIGHT)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val sideViewState = getSideViewState(Side.RIGHT)

                if (sideViewState == SideViewState.HIDING) {
                    sideViewPresenter.hide(Side.RIGHT, false)
                    listener?.onHideSideView()
                }

                moveSideView(Side.RIGHT, Side.BOTTOM)
            }
        }
    }

    /**
     * Entering full screen always hides the side view without animation. Leaving it restores a
     * view only when embedding is possible.
     */
    override fun onFullScreenModeChanged(fullScreen: Boolean) {
        if (!fullScreen) {
            if (hasEmbeddedSideView) {
                /*
                 * If a side view was previously visible in this player, show it again,
                 * otherwise fall back to the default side view.
                 */
                val sideView = getCurrentSideView() ?: defaultSideViewProvider.getDefaultSideView()

                if (sideView != null) {
                    // hasEmbeddedSideView is true here, so showSideView will not switch back to
                    // full screen.
                    showSideView(sideView, false)
                } else {
                    hideSideView(false)
                }
            } else {
                hideSideView(false)
            }
        } else {
            hideSideView(false)
        }
    }

    /**
     * Hiding first lets the listener hear about visible sides before both sides' views are
     * cleared.
     */
    override fun removeAllSideViews() {
        hideSideView(false)
        sideViewPresenter.clearSide(Side.RIGHT)
        sideViewPresenter.clearSide(Side.BOTTOM)
    }

    override fun getCurrentSideView(): View? {
        // Only the side matching the current orientation is consulted, so a view held on the other
        // side is not returned.
        return sideViewPresenter.getSideView(if (orientation == Configuration.ORIENTATION_LANDSCAPE) Side.RIGHT else Side.BOTTOM)
    }

    override fun toggleOrSwitchSideView(view: View?, animated: Boolean): Boolean {
        val currentSideView = getCurrentSideView()
        val sideViewSameAsRequested = currentSideView != null && currentSideView === view

        // && binds tighter than ||, so this hides when view is null or when that same instance is
        // already visible. Otherwise the requested view replaces the current one, and the method
        // returns true.
        return if (isSideViewVisible() && sideViewSameAsRequested || view == null) {
            // Hide side view or no side view requested
            hideSideView(animated)
            false
        } else {
            // Switch side view
            showSideView(view, animated)
            true
        }
    }

    /**
     * Only later shows and moves use the new size; a view already shown is not resized.
     */
    override fun setRightSideSize(size: Int) {
        rightSideSize = size
    }

    override fun setBottomSideSize(size : Int) {
        bottomSideSize = size
    }

    /**
     * Each side is checked on its own, so the listener can receive onHideSideView twice.
     */
    override fun hideSideView(animated: Boolean) {
        if (isSideViewVisible(Side.BOTTOM)) {
            sideViewPresenter.hide(Side.BOTTOM, animated)
            listener?.onHideSideView()
        }
        if (isSideViewVisible(Side.RIGHT)) {
            sideViewPresenter.hide(Side.RIGHT, animated)
            listener?.onHideSideView()
        }
    }

    private fun showSideView(view: View, animated: Boolean) {
        // For example, on a phone outside full screen, the player goes full screen before the view
        // is placed.
        if (!mediaPlayerController.isFullScreen && !hasEmbeddedSideView) {
            // The side view cannot be embedded, so it is shown in full screen.
            mediaPlayerController.isFullScreen = true
        }

        val side = if (orientation == Configuration.ORIENTATION_LANDSCAPE) Side.RIGHT else Side.BOTTOM
        val size = when (side) {
            Side.RIGHT -> rightSideSize
            Side.BOTTOM -> bottomSideSize
        }

        sideViewPresenter.setSideView(side, view)
        sideViewPresenter.show(side, size, animated)

        listener?.onShowSideView(view)
    }

    private fun moveSideView(from: Side, to: Side) {
        // The size is taken for the destination side, not the source side.
        val size = if (to === Side.BOTTOM) bottomSideSize else rightSideSize

        mediaPlayer.sideViewPresenter.moveSideView(from, to, size)

        listener?.onMoveSideView(from, to)
    }

    private val sideViewPresenter: SideViewPresenter
        get() = mediaPlayer.sideViewPresenter

    private fun getSideViewState(side: Side): SideViewState {
        return sideViewPresenter.getSideViewState(side)
    }

    /**
     * Recomputed on each access from the tablet flag and the current orientation.
     */
    private val hasEmbeddedSideView: Boolean
        get() {
            val isTablet = AppManager.getInstance().isTablet
            val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

            return isTablet && isLandscape
        }

}
