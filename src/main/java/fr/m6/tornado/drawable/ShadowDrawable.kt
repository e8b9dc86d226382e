package fr.m6.tornado.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A shadow over an image: [color] at the edge that [angle] points to (degrees, as in a gradient
 * drawable: 0 towards the end, 90 up, 270 down), at [bottomAlpha] of its opacity, fading to
 * transparent over the fraction [size] of the bounds.
 */
class ShadowDrawable(
    private val color: Int,
    private val angle: Float = 270f,
    private val size: Float = 1f,
    private val bottomAlpha: Float = 1f
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onBoundsChange(bounds: Rect) {
        val radians = Math.toRadians(angle.toDouble())
        // Screen y grows downwards, so the angle's y component is negated.
        val dx = cos(radians).toFloat()
        val dy = -sin(radians).toFloat()
        // Half the length of the bounds along the shadow's direction.
        val extent = abs(dx) * bounds.width() / 2f + abs(dy) * bounds.height() / 2f
        val edgeX = bounds.exactCenterX() + dx * extent
        val edgeY = bounds.exactCenterY() + dy * extent
        val fadeX = edgeX - dx * 2f * extent * size
        val fadeY = edgeY - dy * 2f * extent * size
        val edgeColor = Color.argb(
            (Color.alpha(color) * bottomAlpha).toInt().coerceIn(0, 255),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        paint.shader = LinearGradient(
            fadeX, fadeY, edgeX, edgeY,
            Color.TRANSPARENT, edgeColor, Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
