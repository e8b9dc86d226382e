package app.decoratedtext

import android.annotation.SuppressLint
import android.view.View
import fr.m6.tornado.atoms.PillText

/**
 * Adapts PillText to the helper by forwarding every Host call to the matching super* method on the
 * text.
 */
class PillTextHost(val text: PillText) : DecoratedTextHelper.Host {

    override val view: View
        get() = text

    override fun setMeasuredDimension(width: Int, height: Int) {
        text.superSetMeasuredDimension(width, height)
    }

    /**
     * Measuring is driven by the helper, so the direct measure call is intended.
     */
    @SuppressLint("WrongCall")
    override fun measureView(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        text.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun refresh() {
        text.superSetLines()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        text.superSetPadding(left, top, right, bottom)
    }
}
