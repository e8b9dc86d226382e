/*
 * Draws the indicator as a pill, a rounded rectangle whose radius is half its height, rebuilt
 * whenever the bounds change.
 */
package fr.m6.tornado.atoms.viewpagerindicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

internal class PillIndicatorDrawable : BaseShapeIndicatorDrawable() {
    private val paintClear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val path = Path()
    private val boundsF = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        path.apply {
            reset()
            boundsF.set(this@PillIndicatorDrawable.bounds)
            addRoundRect(boundsF, boundsF.height() / 2, boundsF.height() / 2, Path.Direction.CW)
        }
    }

    override fun drawShape(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    /**
     * Draws the unselected pill, then a selected pill slid by offset times the width and clipped
     * to the original shape; with width 40 and offset 0.5, only the right half is coloured.
     */
    override fun drawShiftedShape(canvas: Canvas, offset: Float) {
        canvas.drawPath(path, paintUnselected)

        path.apply {
            val checkpoint = canvas.save()
            canvas.clipPath(this)
            try {
                canvas.translate(offset * bounds.width(), 0f)

                // When the drawable or the selected colour is translucent, the unselected pill
                // would show through, so the covered area is cleared first.
                if (alpha < 255 ||
                        (paintSelected.color shr 24 and 0xff) < 255) {
                    // Erase previous shape by drawing it using the 'clear' Xfermode.
                    canvas.drawPath(path, paintClear)
                }

                canvas.drawPath(path, paintSelected)
            } finally {
                // Restoring in finally undoes the clip and translation even if drawing throws.
                canvas.restoreToCount(checkpoint)
            }
        }
    }
}
