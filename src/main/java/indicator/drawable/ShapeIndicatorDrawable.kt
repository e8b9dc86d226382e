/*
 * Draws the indicator as a pill, a rounded rectangle whose corner radius is half its height,
 * rebuilt into one Path whenever the bounds change. For progress, it paints the shape in primary
 * and then, clipped to that shape, paints a copy shifted sideways by progress times the width in
 * secondary.
 */
package indicator.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

/**
 * Drawable that represent bullet indicator for [ShapePageIndicator]
 */
class ShapeIndicatorDrawable : PageIndicatorDrawable() {

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val path = Path()
    private val rect = RectF() // reused to avoid allocation

    override fun drawFull(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    override fun drawProgress(canvas: Canvas, progress: Float) {
        canvas.drawPath(path, primaryPaint)
        val saveCount = canvas.save()
        canvas.clipPath(path)
        try {
            // For progress 0.5 and a width of 40, the secondary copy moves 20 px right and covers
            // the right half.
            canvas.translate(progress.times(bounds.width()), 0f)
            when {
                alpha < 255 || Color.alpha(secondaryPaint.color) < 255 -> {
                    // Clear the shape first only when the foreground is translucent
                    canvas.drawPath(path, clearPaint)
                }
            }
            canvas.drawPath(path, secondaryPaint)
        } finally {
            // Restores the clip and translation even if drawing throws.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        path.reset()
        rect.set(this.bounds)
        val cornerRadius = rect.height() / 2
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
