/*
 * Draws the page indicator as a horizontal line through the vertical centre of the bounds, with a
 * stroke as thick as the bounds are tall. A full draw paints the whole width in one paint, while a
 * progress draw splits the line into a primary segment and a secondary segment.
 */
package indicator.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * Line representation of page indicator.
 */
class LineIndicatorDrawable : PageIndicatorDrawable() {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Recomputed on every bounds change so that the line always fills the height.
        val strokeWidth = bounds.height().toFloat()
        primaryPaint.strokeWidth = strokeWidth
        secondaryPaint.strokeWidth = strokeWidth
    }

    override fun drawFull(canvas: Canvas, paint: Paint) {
        val left = bounds.left.toFloat()
        val right = bounds.right.toFloat()
        val centerline = bounds.centerY().toFloat()
        canvas.drawLine(left, centerline, right, centerline, paint)
    }

    override fun drawProgress(canvas: Canvas, progress: Float) {
        val left = bounds.left.toFloat()
        val right = bounds.right.toFloat()
        val centerline = bounds.centerY().toFloat()
        if (progress >= 0) {
            // For progress 0.25 on bounds 0..100 the split falls at 25, with primary on the left
            // and secondary on the right.
            val lineMiddle = (right - left) * progress + left
            canvas.drawLine(left, centerline, lineMiddle, centerline, primaryPaint)
            canvas.drawLine(lineMiddle, centerline, right, centerline, secondaryPaint)
        } else {
            // Negative progress is measured from the right edge: −0.25 on bounds 0..100 gives 75,
            // with secondary on the left and primary on the right.
            val lineMiddle = (right - left) * progress + right
            canvas.drawLine(left, centerline, lineMiddle, centerline, secondaryPaint)
            canvas.drawLine(lineMiddle, centerline, right, centerline, primaryPaint)
        }
    }
}
