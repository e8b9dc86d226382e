/*
 * Holds the shared drawing logic for indicator shapes: draw picks a paint from selectedOffset,
 * where 0 is fully selected and ±1 or beyond is unselected, then hands off to drawShape or to the
 * subclass's shifted drawing. Alpha and colour filter are applied to both paints.
 */
package fr.m6.tornado.atoms.viewpagerindicator

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat

import kotlin.math.abs

internal abstract class BaseShapeIndicatorDrawable : IndicatorDrawable() {
    protected val paintUnselected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    protected val paintSelected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val argbEvaluator = ArgbEvaluator()
    private var selectedColor: Int = Color.BLACK
    /**
     * Kept apart from the paints because paintSelected.color is reassigned on each draw, and that
     * resets its alpha.
     */
    private var drawableAlpha: Int = 255

    override fun draw(canvas: Canvas) {
        when {
            // Fully out of the selection: draw the plain unselected shape.
            selectedOffset <= -1 || selectedOffset >= 1 -> {
                drawShape(canvas, paintUnselected)
            }
            else -> {
                paintSelected.color = when {
                    // Blends by |offset|: at 0.25 the colour is a quarter of the way from selected
                    // to unselected.
                    selectedColorInterpolationEnabled -> argbEvaluator.evaluate(
                            abs(selectedOffset),
                            selectedColor,
                            getUnselectedColor()
                    ) as Int
                    else -> selectedColor
                }
                // Scales the colour's own alpha by the drawable alpha, for example 255 * 128 / 255
                // = 128.
                paintSelected.alpha = Color.alpha(paintSelected.color) * drawableAlpha / 255

                when {
                    shiftTransition -> drawShiftedShape(canvas, this.selectedOffset)
                    // Without shift or blending, the shape switches at halfway: offset 0.6 gives 1
                    // - 0.6 = 0.4, which is not above .5, so the shape stays unselected.
                    selectedColorInterpolationEnabled ||
                            (1 - abs(selectedOffset)) > .5 -> {
                        drawShape(canvas, paintSelected)
                    }
                    else -> {
                        drawShape(canvas, paintUnselected)
                    }
                }
            }
        }
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getAlpha() = paintUnselected.alpha

    override fun getSelectedColor() = selectedColor

    override fun getUnselectedColor() = paintUnselected.color

    override fun setAlpha(alpha: Int) {
        paintUnselected.alpha = alpha
        paintSelected.alpha = alpha
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paintUnselected.colorFilter = colorFilter
        paintSelected.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun setSelectedColor(selectedColor: Int) {
        this.selectedColor = selectedColor
        invalidateSelf()
    }

    override fun setUnselectedColor(unselectedColor: Int) {
        paintUnselected.color = unselectedColor
        invalidateSelf()
    }

    protected abstract fun drawShape(canvas: Canvas, paint: Paint)

    protected abstract fun drawShiftedShape(canvas: Canvas, offset: Float)
}
