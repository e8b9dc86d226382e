/*
 * Watches a view's size through a layout-change listener and, on each real size change, arms a new
 * one-shot pre-draw listener that runs the action before the next draw. The returned closure
 * shares the single current pre-draw listener with the layout listener and removes both.
 */
@file:JvmName("ViewExt")

package fr.m6.tornado.view

import android.view.View

/**
 * Calls [action] before the next draw each time the view size changes.
 * Returns a function that stops listening.
 */
fun View.repeatOnResize(action: (view: View) -> Boolean): () -> Unit {
    var preDrawListener: SkipDrawOneShotPreDrawListener? = null

    val onLayoutChangeListener = View.OnLayoutChangeListener { v,
                                                               left,
                                                               top,
                                                               right,
                                                               bottom,
                                                               oldLeft,
                                                               oldTop,
                                                               oldRight,
                                                               oldBottom ->
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // Cancels a still pending listener, so two resizes before one draw run the action
            // once.
            preDrawListener?.removeListener()
            preDrawListener = SkipDrawOneShotPreDrawListener(v, action).apply {
                v.viewTreeObserver.addOnPreDrawListener(this)
                // Lets the listener remove itself if the view is detached before drawing.
                v.addOnAttachStateChangeListener(this)
            }
        }
    }
    addOnLayoutChangeListener(onLayoutChangeListener)

    return {
        preDrawListener?.removeListener()
        preDrawListener = null
        removeOnLayoutChangeListener(onLayoutChangeListener)
    }
}
