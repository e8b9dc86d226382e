/*
 * Lets children draw under the system bars, then turns the window's system-window insets into
 * margins on each direct child so their content stays clear of the bars. Adding a child asks for a
 * new inset pass, so new children get margins too. On each pass, every child first gets its own
 * copy of the insets. Its margins are then either cleared or set to the four inset values. Layout
 * params are written back only when a margin actually changes.
 */
package fr.m6.m6replay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.children

/**
 * A [FrameLayout] that supports insets and automatically applies them to its children.
 */
class WindowInsetsFrameLayout : FrameLayout {

    /**
     * Only the inflation constructor is declared, so the view must be built with a context and an
     * attribute set.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        // These flags let content extend under the status and navigation bars, which is why the
        // margins below are needed to keep children out from under them.
        systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // A child added after the last inset pass would have no margins, so a fresh pass is
        // requested after every add.
        requestApplyInsets()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // SYSTEM_UI_FLAG_FULLSCREEN in the window-wide flags means the status bar is hidden, so
        // children get no margins at all.
        val isInFullscreen = (windowSystemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0

        for (child in children) {
            // A copy is passed so that a child consuming insets cannot change what later children,
            // the margin values or the return value see.
            child.dispatchApplyWindowInsets(WindowInsets(insets))
            // This cast throws for any child whose params are not margin params; params that
            // FrameLayout generates qualify.
            val lp = child.layoutParams as MarginLayoutParams
            when {
                // A fitsSystemWindows child handles the insets it was just sent, so a margin would
                // offset it a second time.
                isInFullscreen || child.fitsSystemWindows -> {
                    // Remove all insets
                    if (lp.leftMargin != 0 || lp.topMargin != 0 || lp.rightMargin != 0 || lp.bottomMargin != 0) {
                        val marginLayoutParams = child.layoutParams as MarginLayoutParams

                        marginLayoutParams.leftMargin = 0
                        marginLayoutParams.topMargin = 0
                        marginLayoutParams.rightMargin = 0
                        marginLayoutParams.bottomMargin = 0

                        // Reassigning layoutParams triggers a new layout, so it is guarded by the
                        // check above to avoid relayouts when nothing changed.
                        child.layoutParams = marginLayoutParams
                    }
                }

                else -> {
                    // Apply insets as margins
                    if (lp.leftMargin != insets.systemWindowInsetLeft || lp.topMargin != insets.systemWindowInsetTop
                            || lp.rightMargin != insets.systemWindowInsetRight || lp.bottomMargin != insets.systemWindowInsetBottom
                    ) {
                        val marginLayoutParams = child.layoutParams as MarginLayoutParams
                        // Example: a 63 px status bar and a 126 px navigation bar give margins of
                        // top 63, bottom 126, left 0 and right 0.
                        marginLayoutParams.leftMargin = insets.systemWindowInsetLeft
                        marginLayoutParams.topMargin = insets.systemWindowInsetTop
                        marginLayoutParams.rightMargin = insets.systemWindowInsetRight
                        marginLayoutParams.bottomMargin = insets.systemWindowInsetBottom

                        child.layoutParams = marginLayoutParams
                    }
                }
            }
        }
        // The insets are returned unconsumed.
        return insets
    }
}
