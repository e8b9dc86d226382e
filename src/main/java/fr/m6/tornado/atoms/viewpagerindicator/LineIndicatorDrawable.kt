/*
 * Draws the indicator as a horizontal line across the bounds, as thick as the bounds are tall.
 */
package fr.m6.tornado.atoms.viewpagerindicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

internal class LineIndicatorDrawable : BaseShapeIndicatorDrawable() {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val strokeWidth = bounds.height().toFloat()

        paintUnselected.strokeWidth = strokeWidth
        paintSelected.strokeWidth = strokeWidth
    }

    override fun drawShape(canvas: Canvas, paint: Paint) {
        val left = bounds.left.toFloat()
        val right = bounds.right.toFloat()
        val centerY = bounds.centerY().toFloat()

        canvas.drawLine(left, centerY, right, centerY, paint)
    }

    /**
     * Splits the line at offset times the width: with left 0, right 100 and offset 0.3 the stop is
     * 30, so 0..30 is unselected and 30..100 selected; offset -0.3 gives a stop of 70, so 0..70 is
     * selected and 70..100 unselected.
     */
    override fun drawShiftedShape(canvas: Canvas, offset: Float) {
        val left = bounds.left.toFloat()
        val right = bounds.right.toFloat()
        val centerY = bounds.centerY().toFloat()

        if (offset >= 0f) {
            val stop = (right - left) * offset + left
            canvas.drawLine(left, centerY, stop, centerY, paintUnselected)
            canvas.drawLine(stop, centerY, right, centerY, paintSelected)
        } else {
            val stop = (right - left) * offset + right
            canvas.drawLine(left, centerY, stop, centerY, paintSelected)
            canvas.drawLine(stop, centerY, right, centerY, paintUnselected)
        }
    }
}
