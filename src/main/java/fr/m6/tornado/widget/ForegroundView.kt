package fr.m6.tornado.widget

import android.graphics.Canvas

/**
 * A view that can draw custom content at foreground level
 */
interface ForegroundView {

    /**
     * Draws on [canvas] the foreground content of the view.
     */
    fun onDrawForeground(canvas: Canvas)
}
