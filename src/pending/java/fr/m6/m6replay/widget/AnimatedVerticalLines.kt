/*
 * Draws a white vertical dashed line down the center of the view, and scrolls the dashes by
 * animating the dash phase. Attaching starts a five-second, infinitely repeating, linear animation
 * from 0 to 1. Each value goes through LINE_PROPERTY to setLine, which builds a new
 * PathDashPathEffect and redraws. onDraw strokes a path that is built on first draw. Detaching
 * cancels the animation and drops the path, so the next attach rebuilds both for the current size.
 */
package fr.m6.m6replay.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui2.FloatSetterProperty
import property.PropertyUtils

class AnimatedVerticalLines @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    /**
     * One-pixel-per-dp white stroke; its path effect is replaced on every animation frame.
     */
    private val paint: Paint
    private var linePath: Path? = null
    /**
     * Length of the path, equal to the height here; it stays 0 until the first draw.
     */
    private var lineLength = 0f
    private var lineProgress = 0f
    /**
     * A rectangle dashSize wide and half as high, stamped repeatedly along the line.
     */
    private val dashPath: Path
    private var animator: ObjectAnimator? = null
    /**
     * Converted from dp. Example, density 2: dashSize is 76 px and dashGap is 24 px.
     */
    private val dashSize: Float
    private val dashGap: Float

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(getLinePath(), paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching sets the animator to null, so after every detach a new animator is built on
        // the next attach.
        if (animator == null) {
            // Start 5 seconds animation loop at attach
            animator = ObjectAnimator.ofFloat(this, LINE_PROPERTY, 0f, 1f).apply {
                duration = 5000L
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop at detach
        animator?.cancel()
        animator = null
        // Forces the path and its length to be rebuilt on the next draw, picking up any size
        // change.
        linePath = null
    }

    private fun getLinePath(): Path {
        var path = linePath
        // Built lazily on first draw, after layout, so width and height hold real values.
        if (path == null) {
            path = Path()
            // Example, a 300 by 800 view gives a line from (150, 0) to (150, 800).
            val centerX = width / 2f
            val endY = height.toFloat()
            path.moveTo(centerX, 0f)
            path.lineTo(centerX, endY)
            val pathMeasure = PathMeasure(path, false)
            // For the straight line above, the measured length equals the height, 800 in the
            // example.
            lineLength = pathMeasure.length
            linePath = path
        }
        return path
    }

    private fun setLine(progress: Float) {
        lineProgress = progress
        // Stamps are spaced 1.1 times dashSize apart, and the phase is progress times length.
        // Example, density 2 and length 800: the advance is 83.6; progress 0.5 gives phase 400;
        // progress 0.01 gives 8, which is raised to 24. Before the first draw the length is 0, so
        // the phase is dashGap. TRANSLATE moves stamps along the path without rotating them.
        paint.pathEffect = PathDashPathEffect(
            dashPath,
            dashSize * 1.1f,
            // The phase never goes below dashGap
            progress.times(lineLength).coerceAtLeast(dashGap),
            PathDashPathEffect.Style.TRANSLATE
        )
        // The new effect takes hold only on the next draw, so a redraw is requested.
        invalidate()
    }

    init {
        val density = context.resources.displayMetrics.density
        dashSize = 38 * density
        dashGap = 12 * density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 1 * density
        }
        this.paint = paint
        dashPath = Path()
        dashPath.addRect(0f, 0f, dashSize, dashSize / 2, Path.Direction.CW)
    }

    companion object {
        /**
         * Feeds each animated value into setLine; reading it returns the last progress set.
         */
        private val LINE_PROPERTY: Property<AnimatedVerticalLines, Float> = PropertyUtils.createFloatProperty(
            object : FloatSetterProperty<AnimatedVerticalLines>(
                "line"
            ) {
                override fun setValue(obj: AnimatedVerticalLines, value: Float) {
                    obj.setLine(value)
                }

                override operator fun get(`object`: AnimatedVerticalLines): Float {
                    return `object`.lineProgress
                }
            }
        )
    }
}
