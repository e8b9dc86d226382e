package ui.view

import android.graphics.Canvas

/**
 * Lets ForegroundHelper.drawForeground forward to the view's own foreground drawing.
 */
interface DrawForegroundListener {
    fun onDrawForeground(canvas: Canvas)
}
