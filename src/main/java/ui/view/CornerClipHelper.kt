/*
 * Derives a diagonal edge for a view from an angle and a scale. The edge yields two shapes: a
 * triangular path meant to be drawn with the clearing paint, and a rectangle around the part left
 * visible. Callers set angle, scale and leftward, then call recalculate. It derives the edge
 * points, slope and offset, then refreshes the rectangle before the path, because the rectangle
 * reads offset. A NaN slope means there is no diagonal: the path stays empty and the rectangle
 * splits the view horizontally by scale.
 */
package ui.view

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.View
import kotlin.math.abs
import kotlin.math.tan

internal class CornerClipHelper(private val view: View) {
    val path = Path()
    val clipRect = Rect()
    /**
     * CLEAR mode makes whatever is drawn with this paint erase pixels instead of painting them.
     */
    val paint = Paint().also { p ->
        p.isAntiAlias = true
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val startPoint = PointF()
    private val endPoint = PointF()


    var scale = 1f
    var leftward: Boolean = true
    var angle: Double = 1.1780972450961724
    var slope: Float = 0f
    /**
     * Horizontal position of the edge. For width 200, slope 100 and scale 0.5 it is (200 + 100) *
     * 0.5 = 150.
     */
    var offset: Float = 0f

    val viewHeight: Int get() = view.height
    val viewWidth: Int get() = view.width
    val isLaidOut: Boolean get() = view.isLaidOut

    fun updatePath() {
        view.invalidate()
        if (slope.isNaN() || slope == 0f) {
            path.rewind()
            return
        }
        path.rewind()
        path.moveTo(startPoint.x, startPoint.y)
        path.lineTo(endPoint.x, endPoint.y)
        // Closes the triangle at the corner below or beside the start point, picking the side by
        // direction.
        if (leftward) path.lineTo(startPoint.x, endPoint.y)
        else path.lineTo(endPoint.x, startPoint.y)
        path.close()
    }

    fun updateClipRect() {
        view.invalidate()
        // With no diagonal, scale splits the height: leftward keeps the band from height * scale
        // down to the bottom, otherwise the band from the top.
        if (slope.isNaN()) {
            if (leftward) {
                clipRect.set(
                    0,
                    (viewHeight * scale).toInt(),
                    viewWidth,
                    viewHeight
                )
            } else {
                clipRect.set(
                    0,
                    0,
                    viewWidth,
                    (viewHeight * scale).toInt()
                )
            }
        } else {
            // With a diagonal, leftward keeps 0 to offset; otherwise it keeps offset minus slope
            // up to the view width.
            if (leftward) {
                clipRect.set(0, 0, (offset + startPoint.x).toInt(), viewHeight)
            } else {
                clipRect.set((offset + endPoint.x).toInt(), 0, viewWidth, viewHeight)
            }
        }
    }

    // Recomputes the diagonal edge points from the angle and the view size.
    fun recalculate() {
        when {
            tan(angle) == 0.0 -> {
                startPoint.set(0f, 0f)
                endPoint.set(0f, 0f)
                slope = Float.NaN
            }
            else -> {
                val topLeft = angle > 0
                // Horizontal run of the diagonal over the full height, kept positive; height 100,
                // angle π/4 gives 100 / 1 = 100.
                slope = abs(viewHeight / tan(angle)).toFloat()
                startPoint.set(0f, if (topLeft) 0f else viewHeight.toFloat())
                endPoint.set(-slope, if (topLeft) viewHeight.toFloat() else 0f)
            }
        }
        offset = (viewWidth + slope) * scale
        updateClipRect(); updatePath()
    }
}
