/*
 * Base for page indicator drawables that chooses how to paint from progress, isProgressive and
 * isColorAnimated, and leaves the geometry to drawFull and drawProgress. It keeps two anti-aliased
 * paints. The primary paint's color is primaryColor itself. The secondary paint's color is
 * recomputed from secondaryColor at every draw. Alpha and color filters are applied to both paints
 * alike.
 */
package indicator.drawable

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import kotlin.math.abs

/**
 * Base drawable of a page indicator for [ShapePageIndicator].
 */
abstract class PageIndicatorDrawable : TintableDrawable() {
    val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override var primaryColor: Int
        get() = primaryPaint.color
        set(value) {
            primaryPaint.color = value
            invalidateSelf()
        }

    val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stored apart from secondaryPaint because draw overwrites that paint's color with a blended
     * value.
     */
    override var secondaryColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidateSelf()
        }

    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator()

    init {
        primaryPaint.style = Paint.Style.FILL
        secondaryPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        when {
            // At a full page away in either direction, the whole shape is drawn in primary.
            progress <= -1.0f || progress >= 1.0f -> {
                drawFull(canvas, primaryPaint)
            }
            else -> {
                // With color animation, the secondary color blends toward primaryColor as
                // |progress| grows; for example, 0.5 gives the halfway color.
                val secondaryColor = if (isColorAnimated) {
                    argbEvaluator.evaluate(
                        abs(progress),
                        this.secondaryColor,
                        primaryColor
                    ) as Int
                } else {
                    this.secondaryColor
                }
                secondaryPaint.color = secondaryColor
                when {
                    isProgressive -> {
                        drawProgress(canvas, progress)
                    }
                    else -> {
                        drawFull(
                            canvas,
                            when {
                                isColorAnimated -> secondaryPaint
                                // Without animation, the non-progressive shape turns primary once
                                // |progress| reaches 0.5: 0.6 gives primary and 0.4 gives
                                // secondary.
                                1.0f - abs(progress) <= 0.5f -> primaryPaint
                                else -> secondaryPaint
                            }
                        )
                    }
                }
            }
        }
    }

    abstract fun drawFull(canvas: Canvas, paint: Paint)

    abstract fun drawProgress(canvas: Canvas, progress: Float)

    override fun setAlpha(alpha: Int) {
        primaryPaint.alpha = alpha
        secondaryPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        primaryPaint.colorFilter = colorFilter
        secondaryPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reports only the primary paint's alpha; setAlpha keeps both paints equal.
     */
    override fun getAlpha() = primaryPaint.alpha

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
