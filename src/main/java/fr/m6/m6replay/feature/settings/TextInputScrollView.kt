package fr.m6.m6replay.feature.settings

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout

class TextInputScrollView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0) {

    // Reused by getDrawingRect, which returns this same instance each time. Read the result before
    // calling it again.
    private val visibleRect = Rect()

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        // Default implementation scrolls to the rect of the focused view
        // Here we want the rect of that kind of view :
        // TextInputLayout > EditText
        // That's why we override the current method
        val focusedView = getChild(findFocus()?.takeIf { view ->
            // Only handle the focused view when the requested rect is its own
            val focusedRect = view.getDrawingRect()
            // Only top and bottom are compared because this view scrolls vertically.
            focusedRect.top == rect.top && focusedRect.bottom == rect.bottom
        })
        return if (focusedView != null) {
            // This overwrites visibleRect, but focusedRect was already compared above.
            super.computeScrollDeltaToGetChildRectOnScreen(focusedView.getDrawingRect())
        } else {
            super.computeScrollDeltaToGetChildRectOnScreen(rect)
        }
    }

    private fun getChild(view: View?): View? {
        // If the focused view is null, it means we don't have something to scroll to
        // If it's not an EditText, it means this is not a TextInputLayout, so there is nothing to do
        if (view !is EditText) {
            return null
        }

        // Find the parent TextInputLayout of given EditText
        // We don't use the parent directly since it may be wrapped by other views such as a LinearLayout
        var checkTextInputLayout: ViewParent? = view.parent
        // Stops at the first TextInputLayout ancestor, or at this scroll view if there is none. An
        // EditText inside this view always reaches one of them.
        while (!(checkTextInputLayout == this || checkTextInputLayout is TextInputLayout)) {
            checkTextInputLayout = (checkTextInputLayout as View).parent
        }

        // If the walk stopped at this view, this yields null and the requested rect is used
        // unchanged.
        return checkTextInputLayout as? TextInputLayout
    }

    private fun View.getDrawingRect(): Rect {
        getDrawingRect(visibleRect)
        // This converts the rect to this view's coordinates, which is what the rect given to
        // computeScrollDeltaToGetChildRectOnScreen uses. The receiver must be a descendant.
        offsetDescendantRectToMyCoords(this, visibleRect)
        return visibleRect
    }
}
