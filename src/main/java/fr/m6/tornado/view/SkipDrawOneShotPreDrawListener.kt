package fr.m6.tornado.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * A one-shot [ViewTreeObserver.OnPreDrawListener] that calls the given action before the next draw
 * of the view, then removes itself. It is also removed when the view is detached from its window.
 *
 * The action returns whether the current drawing pass should proceed.
 */
class SkipDrawOneShotPreDrawListener(
        private val view: View,
        private val action: (view: View) -> Boolean
) : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Kept because an observer taken before attach can die; refreshed on each attach.
     */
    private var viewTreeObserver = view.viewTreeObserver

    override fun onPreDraw(): Boolean {
        // Removed before the action runs, so the action fires once even if it causes another draw.
        removeListener()
        // Returning false cancels the current drawing pass.
        return action(view)
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeListener()
    }

    fun removeListener() {
        // A dead observer rejects calls, so the view's current observer is used instead.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        view.removeOnAttachStateChangeListener(this)
    }
}
