/*
 * Sizes and decorates a text view through a Host. Construction reads the shape attribute, installs
 * that shape's background and refreshes the host. Requested paddings are kept in the padding Rect
 * through storePadding or updatePadding, and measure applies them itself. For a shape with an
 * inset, measure calls the host's measure once with the horizontal padding removed. It takes the
 * inset from the resulting height and then adds the inset or the stored padding, whichever is
 * larger, on each side by hand. Padding should be stored before measure runs, because measure
 * reads only the Rect.
 */
package app.decoratedtext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.View.LAYOUT_DIRECTION_LTR
import android.view.View.LAYOUT_DIRECTION_RTL
import android.view.View.MeasureSpec
import androidx.core.content.ContextCompat
import app.drawable.RoundedRectDrawable
import fr.evradex.app.R
import kotlin.math.max
import kotlin.math.min

class DecoratedTextHelper(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        val host: Host
) {

    /**
     * Implemented by the main classes that will have decorated text feature.
     */
    interface Host {

        val view: View

        fun measureView(widthMeasureSpec: Int, heightMeasureSpec: Int)

        fun setMeasuredDimension(width: Int, height: Int)

        fun refresh()

        fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    }

    val shape: Shape
    val padding = Rect()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DecoratedText, defStyleAttr, 0)

        // Index 0 gives PILL and 1 gives RECTANGULAR. A missing attribute, or an index out of
        // range such as 5 or -1, falls back to PILL.
        shape = a.getInt(0, Shape.PILL.ordinal).let {
                    when {
                        (it >= 0 && it < Shape.values().size) -> {
                            Shape.values()[it]
                        }
                        else -> null
                    }
                } ?: Shape.PILL
        host.view.background = shape.createBackground(context)

        // The TypedArray is recycled only after the shape has been read from it.
        a.recycle()

        host.refresh()
    }

    /**
     * Copy the paddings from [Host.view].
     */
    fun updatePadding() {
        host.refresh()
        // This uses Rect.set in indexed-assignment form: left, top and right come from the index
        // arguments, and bottom is the assigned value. Unlike storePadding, left and right are not
        // swapped for RTL.
        padding[host.view.paddingLeft, host.view.paddingTop, host.view.paddingRight] = host.view.paddingBottom
    }

    /**
     * Process the measure step.
     */
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shapes without an inset measure normally, with whatever padding the view currently has.
        if (!shape.hasInset) {
            host.measureView(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var parentWidth = MeasureSpec.getSize(widthMeasureSpec)

        // Temporary remove horizontal padding
        host.setPadding(0, padding.top, 0, padding.bottom)
        // With no horizontal padding, measuredWidth is the bare content width, and measuredHeight
        // drives the inset.
        host.measureView(widthMeasureSpec, heightMeasureSpec)

        // Get text view preferred inset
        val textViewPreferredInset = shape.getInset(host.view)

        // Prepare shape decoration
        val left = max(padding.left, textViewPreferredInset)
        // For example, a height of 40 gives an inset of 20. A stored left padding of 8 becomes 20,
        // while a stored padding of 30 stays 30.
        val right = max(padding.right, textViewPreferredInset)

        // Temporary set horizontal padding
        host.setPadding(left, padding.top, right, padding.bottom)

        // Measure self
        val width = left + host.view.measuredWidth + right
        val height = host.view.measuredHeight

        // With left 20, content 100 and right 20, the width is 140. UNSPECIFIED keeps 140, and
        // AT_MOST 120 clamps it to 120. EXACTLY keeps the spec size. The height is never adjusted.
        when (widthSpecMode) {
            MeasureSpec.UNSPECIFIED -> {
                // No constraint on width
                parentWidth = width
            }
            MeasureSpec.AT_MOST -> {
                // Use the minimum specified constraint for width
                parentWidth = min(width, parentWidth)
            }
            MeasureSpec.EXACTLY -> {
                // Leave the fixed width
            }
        }

        host.setMeasuredDimension(parentWidth, height)
    }

    /**
     * Store [Host.view] paddings in [Rect]. The internal application of these paddings are handled
     * by this helper.
     */
    fun storePadding(left: Int, top: Int, right: Int, bottom: Int) {
        // In RTL the left and right arguments are swapped before being stored.
        when (host.view.layoutDirection) {
            LAYOUT_DIRECTION_RTL -> {
                padding[right, top, left] = bottom
            }
            LAYOUT_DIRECTION_LTR -> {
                padding[left, top, right] = bottom
            }
        }
    }

    enum class Shape {
        PILL {

            override val hasInset: Boolean
                get() = true

            // The inset is half the measured height, so a view 40 tall gets at least 20 on each
            // side.
            override fun getInset(view: View) = view.measuredHeight / 2

            override fun createBackground(context: Context) = RoundedRectDrawable()
        },
        RECTANGULAR {
            override fun createBackground(context: Context): Drawable =
                    ContextCompat.getDrawable(context, R.drawable.decoratedtext_rectangular)!!
        };

        /**
         * These defaults mean no inset, so measure hands straight off to the host.
         */
        open val hasInset: Boolean
            get() = false

        open fun getInset(view: View): Int = 0

        abstract fun createBackground(context: Context): Drawable
    }
}
