/*
 * Drawable that paints a soft dark ring: a radial-gradient circle, transparent over its inner 85%
 * and darkening toward its edge. The circle is centred beyond the right edge of the bounds, so
 * only its left part falls inside them. onBoundsChange sizes and shades the circle, draw
 * translates to the centre and paints it, and alpha and colour-filter changes reach both paints.
 */
package app.ui.glow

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
import androidx.core.graphics.ColorUtils
import kotlin.math.max

internal class GlowDrawable : Drawable() {
    /**
     * Colour 0 is fully transparent, so by default drawPaint adds nothing.
     */
    private val fillPaint = Paint().apply { color = 0 }
    private val glowPaint = Paint().apply { isAntiAlias = true }
    private val shadowColor = 0xFF000000.toInt()
    private var radius: Float = 0f
    private val center = PointF()

    override fun draw(canvas: Canvas) {
        canvas.drawPaint(fillPaint)
        canvas.save()
        canvas.translate(center.x, center.y)
        canvas.drawCircle(0f, 0f, radius, glowPaint)
        canvas.restore()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // For example, bounds of 200 by 100 give radius 100 and centre (220, 50), so the circle
        // reaches back to x 120 and only the left edge of the ring is visible.
        radius = 0.5F * max(bounds.width(), bounds.height()).toFloat()
        center.set(bounds.width() + 0.2F * radius, bounds.height() / 2F)
        glowPaint.shader = RadialGradient(0f, 0f, radius,
            intArrayOf(
                Color.TRANSPARENT,
                ColorUtils.setAlphaComponent(shadowColor, 20),
                ColorUtils.setAlphaComponent(shadowColor, 80)),
            floatArrayOf(0.85F, 0.9F, 1F),
            Shader.TileMode.CLAMP)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        glowPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        glowPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
