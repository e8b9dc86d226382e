/*
 * A single-line text view whose padding and measuring are delegated to DecoratedTextHelper through
 * a PillTextHost. Padding passed to either setter is recorded in the helper before it is applied,
 * and the helper re-applies it after inflation. Measuring is left entirely to the helper. The
 * internal super* methods reach the base-class behaviour that the overrides hide, and the public
 * line-count setters do nothing.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import fr.evradex.app.R

import app.decoratedtext.DecoratedTextHelper
import app.decoratedtext.PillTextHost

/**
 * A TextView based on [DecoratedTextHelper]
 */
class PillText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, R.attr.pillTextStyle) {

    /**
     * The helper uses the same default style attribute as the view.
     */
    private val textHelper = DecoratedTextHelper(context, attrs, R.attr.pillTextStyle, PillTextHost(this))

    override fun onFinishInflate() {
        super.onFinishInflate()
        // By this point, padding from XML has already passed through the overridden setters and
        // been recorded.
        textHelper.updatePadding()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textHelper.padding.set(left, top, right, bottom)
        super.setPadding(left, top, right, bottom)
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        // Relative padding is stored through storePadding, because start and end map to left and
        // right only by layout direction.
        textHelper.storePadding(start, top, end, bottom)
        super.setPaddingRelative(start, top, end, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // No super call is made, so the helper must set a measured size, or Android throws.
        textHelper.measure(widthMeasureSpec, heightMeasureSpec)
    }

    internal fun superSetPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    internal fun superSetLines() {
        // This always sets one line through the base class, skipping the no-op override.
        super.setLines(1)
    }

    internal fun superSetMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
    internal fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * These setters are ignored, which keeps the line count fixed.
     */
    override fun setMaxLines(maxlines: Int) {
        // Not supported
    }

    override fun setLines(lines: Int) {
        // Not supported
    }

    override fun setSingleLine(singleline: Boolean) {
        // Not supported
    }
}
