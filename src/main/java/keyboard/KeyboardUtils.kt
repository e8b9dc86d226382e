package keyboard

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.doOnLayout

/**
 * Soft keyboard and layout helpers for the screens' views.
 */
object KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the view's window, if any.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Same as [hideKeyboard]; a view that is gone already (null) needs nothing.
     */
    @JvmStatic
    fun hide(view: View?) {
        if (view != null) {
            hideKeyboard(view)
        }
    }

    /**
     * Focuses the view and opens the soft keyboard on it.
     */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Same as [showKeyboard].
     */
    @JvmStatic
    fun show(view: View) {
        showKeyboard(view)
    }

    /**
     * Runs the action once the view has its size: at once when it is laid out already, else after
     * its next layout.
     */
    @JvmStatic
    fun whenLaidOut(view: View, action: (View) -> Unit) {
        view.doOnLayout(action)
    }

    /**
     * Calls the listener before each draw of the view (e.g. when the soft keyboard resizes the
     * window), passing on its result: true lets the draw go on. The returned function removes it.
     */
    @JvmStatic
    fun adjust(view: View, listener: (View) -> Boolean): () -> Unit {
        val preDrawListener = ViewTreeObserver.OnPreDrawListener { listener(view) }
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        return { view.viewTreeObserver.removeOnPreDrawListener(preDrawListener) }
    }
}
