/*
 * Operations the end-control classes call on the clip view: toggle its controls, show a thumbnail,
 * animate its bounds, hide the end control and read the main rect.
 */
package sydanix

import android.graphics.Rect
import android.view.View
import app.animation.AnimationCallbacks.Callback

interface ClipControlActions {
    fun setControlsVisible(visible: Boolean)
    fun showThumbnail(thumbnail: View?)
    fun animateToRect(left: Int, top: Int, right: Int, bottom: Int, duration: Long, isSwipeable: Boolean, listener: Callback)
    fun hideEndControl()
    fun getMainRect(): Rect?
}
