/*
 * Draws a flat two-colour horizontal progress bar built in code instead of taken from a drawable
 * resource. Each colour is a ColorDrawable wrapped in a ScaleDrawable. ProgressBar finds both
 * layers by id and sets their levels, which shrinks each one from the end edge. Colours start from
 * styled attributes. The setters can override them, and null restores the default. The public
 * setProgressDrawable is disabled, so the layers built at construction stay in place.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar


import fr.evradex.app.R

class HorizontalProgressBar(context: Context, attributeSet: AttributeSet?) :
    ProgressBar(context, attributeSet, R.attr.horizontalProgressBarStyle) {

    /**
     * The defaults are fixed at construction and used whenever a setter receives null.
     */
    private val defaultProgressColor: Int
    private val defaultSecondaryProgressColor: Int

    /**
     * These drawables are kept so that a colour change mutates the live layer instead of
     * rebuilding the drawable.
     */
    private val progressColorDrawable: ColorDrawable
    private val secondaryProgressColorDrawable: ColorDrawable

    private var progressColor: Int
    private var secondaryProgressColor: Int

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalProgressBar, R.attr.horizontalProgressBarStyle, 0).apply {
            defaultProgressColor = getColor(0, Color.TRANSPARENT)
            // The secondary colour falls back to the primary one, so with only index 0 styled,
            // both bars share a colour.
            defaultSecondaryProgressColor =
                getColor(1, defaultProgressColor)

            progressColor = defaultProgressColor
            secondaryProgressColor = defaultSecondaryProgressColor

            recycle()
        }

        progressColorDrawable = ColorDrawable(progressColor)
        secondaryProgressColorDrawable = ColorDrawable(secondaryProgressColor)

        // A width scale of 1 lets the level control the whole width, and -1 leaves the height
        // unscaled; progress 30 of max 100 gives level 3000, so the bar fills 30% of the width
        // from the start edge.
        val progressDrawable = ScaleDrawable(
            progressColorDrawable,
            Gravity.START,
            1f,
            -1f
        )
        val secondaryProgressDrawable = ScaleDrawable(
            secondaryProgressColorDrawable,
            Gravity.START,
            1f,
            -1f
        )
        // The secondary layer comes first and is drawn underneath, so the primary bar covers it
        // where they overlap. The ids are how ProgressBar locates each layer to set its level.
        super.setProgressDrawable(LayerDrawable(arrayOf(secondaryProgressDrawable, progressDrawable)).apply {
            setId(0, android.R.id.secondaryProgress)
            setId(1, android.R.id.progress)
        })
    }

    /**
     * Null resets the bar to the style default, and an unchanged colour is skipped. Setting the
     * drawable's colour updates the layer in place.
     */
    fun setProgressColor(progressColor: Int?) {
        val newColor = progressColor ?: defaultProgressColor
        if (newColor != this.progressColor) {
            this.progressColor = newColor
            progressColorDrawable.color = newColor
        }
    }

    fun setSecondaryProgressColor(secondaryProgressColor: Int?) {
        val newColor = secondaryProgressColor ?: defaultSecondaryProgressColor
        if (newColor != this.secondaryProgressColor) {
            this.secondaryProgressColor = newColor
            secondaryProgressColorDrawable.color = newColor
        }
    }

    /**
     * Left empty so that no caller can replace the layered drawable; only the super call in init
     * installs one.
     */
    override fun setProgressDrawable(d: Drawable?) {
    }
}
