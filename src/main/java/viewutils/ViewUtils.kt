package viewutils

import android.view.View

/**
 * Runs the action with the view after each of its layouts (at once too when it is laid out
 * already) until the action returns true; then the view is no longer watched.
 */
fun View.doOnLayoutUntil(action: (View) -> Boolean) {
    if (isLaidOut && !isLayoutRequested && action(this)) {
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (action(view)) {
                view.removeOnLayoutChangeListener(this)
            }
        }
    })
}
