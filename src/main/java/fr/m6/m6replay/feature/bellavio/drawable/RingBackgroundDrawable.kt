/*
 * Draws a soft ring that fades in toward its outer edge over a transparent background.
 * onBoundsChange derives the radius, the center and the gradient shader from the bounds. Drawing
 * needs that first, since the radius starts at zero. Alpha and the color filter are applied to
 * both paints alike.
 */
package fr.m6.m6replay.feature.bellavio.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import kotlin.math.max

class RingBackgroundDrawable : Drawable() {
    /**
     * Fixed to black, and read only when the shader is rebuilt in onBoundsChange.
     */
    @ColorInt
    val ringColor: Int = Color.BLACK

    private val backgroundPaint = Paint().apply {
        // Transparent background
        color = Color.TRANSPARENT
    }

    private val ringPaint = Paint().apply { isAntiAlias = true }

    // Ring radius
    private var ringRadius = 0f

    // Ring center
    private val ringCenter = PointF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // For bounds of 200 by 100, the radius is 100 and the center is (220, 50). That puts the
        // center 20 past the right edge, so only the left part of the ring falls inside the
        // bounds.
        ringRadius = max(bounds.width(), bounds.height()) / 2f
        ringCenter.set(bounds.width() + 0.2f * ringRadius, bounds.height() / 2f)
        // The gradient is centered at the origin, which is why draw translates to ringCenter. It
        // stays transparent up to 85% of the radius, reaches alpha 20 of 255 at 90%, and reaches
        // alpha 80 at the edge.
        ringPaint.setShader(
            RadialGradient(
                0f, 0f, ringRadius,
                intArrayOf(
                    Color.TRANSPARENT,
                    ColorUtils.setAlphaComponent(ringColor, 20),
                    ColorUtils.setAlphaComponent(ringColor, 80),
                ),
                floatArrayOf(0.85f, 0.90f, 1.0f),
                Shader.TileMode.CLAMP
            )
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPaint(backgroundPaint)

        // save and restore keep the translation limited to the circle.
        canvas.save()
        canvas.translate(ringCenter.x, ringCenter.y)
        canvas.drawCircle(0f, 0f, ringRadius, ringPaint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        ringPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        ringPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent because the gradient colors are only partly opaque.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
