/*
 * Contract for placing one side view beside a media player, on the right or the bottom.
 * Implementations react to full-screen and configuration changes and report shows, hides and moves
 * to a listener.
 */
package fr.m6.m6replay.helper.sideview

import android.content.res.Configuration
import android.view.View
import fr.m6.m6replay.media.FullScreenable
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.Side

interface SideViewHelper : FullScreenable.OnFullScreenModeChangedListener  {
    fun setRightSideSize(size: Int)

    fun setBottomSideSize(size: Int)

    fun toggleOrSwitchSideView(view: View?, animated: Boolean): Boolean

    fun getCurrentSideView(): View?

    fun hideSideView(animated: Boolean)

    fun onConfigurationChanged(newConfig: Configuration)

    fun isAnimating(): Boolean

    fun removeAllSideViews()

    fun isSideViewVisible(): Boolean

    fun isSideViewVisible(side: Side): Boolean

    interface Listener {
        fun onShowSideView(sideView: View)
        fun onHideSideView()
        fun onMoveSideView(from: Side, to: Side)
    }

    /**
     * Supplies the view used when a side view is needed and none is current.
     */
    interface DefaultSideViewProvider {
        fun getDefaultSideView(): View?
    }
}
