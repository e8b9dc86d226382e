/*
 * Pins views to fixed bounds: track applies them through ViewBoundsAnimation.setBounds and
 * registers a listener that, before each draw, restores them if layout moved the view and cancels
 * that frame. The map keeps at most one listener per view, since track untracks first, and
 * detaching the view from its window untracks it.
 */
package app.animation

import android.view.View
import android.view.ViewTreeObserver

class ViewBoundsTracker {

    val listeners = HashMap<View, BoundsListener>()

    fun track(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Otherwise an earlier listener for the same view would stay registered yet be dropped
        // from the map.
        untrack(view)
        ViewBoundsAnimation.setBounds(view, left, top, right, bottom)
        val boundsListener = BoundsListener(view, left, top, right, bottom)
        listeners[view] = boundsListener
        view.viewTreeObserver.addOnPreDrawListener(boundsListener)
        view.addOnAttachStateChangeListener(boundsListener)
    }

    fun untrack(view: View): Boolean {
        val boundsListener = listeners[view]
        return if (boundsListener != null) {
            view.viewTreeObserver.removeOnPreDrawListener(boundsListener)
            view.removeOnAttachStateChangeListener(boundsListener)
            listeners.remove(view)
            true
        } else {
            false
        }
    }

    inner class BoundsListener(val view: View, val left: Int,
                               val top: Int, val right: Int,
                               val bottom: Int)
        : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        override fun onPreDraw(): Boolean {
            val isAlreadyLayouted = view.left == left && view.top == top
                    && view.right == right && view.bottom == bottom
            if (!isAlreadyLayouted) {
                // Re-apply the tracked bounds and skip this frame
                ViewBoundsAnimation.setBounds(view, left, top, right, bottom)
            }
            // Returning false cancels this draw pass, so the view is not drawn with stray bounds.
            return isAlreadyLayouted
        }

        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            untrack(view)
        }
    }
}
