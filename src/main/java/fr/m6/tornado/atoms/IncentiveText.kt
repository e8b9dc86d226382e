/*
 * A single-line text view whose padding and measuring are handed to DecoratedTextHelper through an
 * IncentiveTextHost. Both padding setters record the values in the helper before applying them,
 * and the helper re-applies padding once inflation ends. Measuring is done entirely by the helper.
 * The internal super* methods expose the base-class padding, line, measured-size and onMeasure
 * behaviour for use within the module. The public line-count setters are no-ops.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import fr.evradex.app.R

import app.decoratedtext.DecoratedTextHelper
import app.decoratedtext.IncentiveTextHost

/**
 * A TextView based on [DecoratedTextHelper]
 */
class IncentiveText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, R.attr.incentiveTextStyle) {

    /**
     * The helper reads its attributes with the same default style attribute as the view.
     */
    private val textHelper = DecoratedTextHelper(context, attrs, R.attr.incentiveTextStyle, IncentiveTextHost(this))

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after inflation, so padding from XML has already been recorded before the
        // helper updates it.
        textHelper.updatePadding()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textHelper.padding.set(left, top, right, bottom)
        super.setPadding(left, top, right, bottom)
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        // Relative padding goes through storePadding instead of being written directly, since
        // start and end are not plain left and right.
        textHelper.storePadding(start, top, end, bottom)
        super.setPaddingRelative(start, top, end, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure is not called here, so the helper must set the measured size; Android
        // throws if onMeasure ends without one.
        textHelper.measure(widthMeasureSpec, heightMeasureSpec)
    }

    internal fun superSetPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    internal fun superSetLines() {
        // This forces one line through the base class, bypassing the no-op setLines override
        // below.
        super.setLines(1)
    }

    internal fun superSetMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    internal fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * These setters are ignored, so outside callers cannot change the line count.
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
