/*
 * Computes geometry for clipping a view along a slanted line: two endpoints spanning the view
 * height at the given angle, a triangular clear path between them, and a rectangle for the rest.
 * updateLinePoints derives the points and offset from angle, linePosition and size, then rebuilds
 * clipRect and clearPath, each of which invalidates the view. A zero tangent gives NaN distance,
 * which switches to a horizontal split and an empty path.
 */
package fr.m6.tornado.widget

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.View
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.tan

internal class LineClipViewDelegate(private val view: View) {

    /**
     * CLEAR mode erases the pixels it paints over, so filling clearPath with it cuts the triangle
     * out.
     */
    val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val p1 = PointF()
    private val p2 = PointF()

    val clearPath = Path()
    var clearPathOffset: Float = 0f

    val clipRect = Rect()

    var pointsHorizontalDistance: Float = 0f

    /** Position of the line, as a fraction of the view size */
    var linePosition: Float = 1f
    var lineClipBefore: Boolean = true

    /** Angle of the line, in radians */
    var angle: Double = PI * 3 / 8

    val width: Int
        get() = view.width

    val height: Int
        get() = view.height

    fun isLaidOut(): Boolean = view.isLaidOut

    fun updateClearPath() {
        view.invalidate()

        // NaN (horizontal line) or zero distance leaves no triangle, so the path is only emptied.
        if (pointsHorizontalDistance.isNaN() || pointsHorizontalDistance == 0f) {
            clearPath.rewind()
        } else {
            clearPath.run {
                rewind()
                moveTo(p1.x, p1.y)
                lineTo(p2.x, p2.y)
                // The third corner chooses which side of the segment is filled; with angle > 0,
                // lineClipBefore gives corner (0, height), toward larger x.
                if (lineClipBefore) {
                    lineTo(p1.x, p2.y)
                } else {
                    lineTo(p2.x, p1.y)
                }
                close()
            }
        }
    }

    fun updateClipRect() {
        view.invalidate()

        if (pointsHorizontalDistance.isNaN()) {
            if (lineClipBefore) {
                // A horizontal line keeps the part below height * linePosition when clipping
                // before, otherwise the part above.
                clipRect.set(0, (height * linePosition).toInt(), width, height)
            } else {
                clipRect.set(0, 0, width, (height * linePosition).toInt())
            }
        } else {
            if (lineClipBefore) {
                // p1.x is 0, so the kept area runs from the left edge to the offset; the other
                // branch starts at the negative p2.x plus the offset.
                clipRect.set(0, 0, (p1.x + clearPathOffset).toInt(), height)
            } else {
                clipRect.set((p2.x + clearPathOffset).toInt(), 0, width, height)
            }
        }
    }

    fun updateLinePoints() {
        if (tan(angle) == 0.0) {
            // Horizontal line
            p1.set(0f, 0f)
            p2.set(0f, 0f)
            pointsHorizontalDistance = Float.NaN
        } else {
            val downRight = angle > 0
            // Height 100 at the default angle 3π/8 gives 100 / 2.414 ≈ 41.4.
            pointsHorizontalDistance = (abs(height / tan(angle))).toFloat()
            // With angle > 0 the segment runs from the top-left corner down and to the left by the
            // slant distance; a negative angle flips it vertically.
            p1.set(0f, if (downRight) 0f else height.toFloat())
            p2.set(-pointsHorizontalDistance, if (downRight) height.toFloat() else 0f)
        }

        // Sweeps from 0 to width plus the slant, so the line can fully leave the view; width 200,
        // distance 41.4, position 0.5 gives ≈ 120.7.
        clearPathOffset = ((width + pointsHorizontalDistance) * linePosition)

        updateClipRect()
        updateClearPath()
    }
}
