package app.decoratedtext

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.ui2.LinkStyle
import d40.AlertViewStyleable

class StyledMaterialButton : MaterialButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(context, attrs, 0)
    }

    constructor(context: Context, defStyleAttr: Int) : super(context, null, defStyleAttr) {
        applyStyle(context, null, defStyleAttr)
    }

    fun applyStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, AlertViewStyleable.Alert, defStyleAttr, 0)

        // The default -1 means nothing is applied when the attribute is missing. Out-of-range
        // values are ignored too.
        a.getInteger(0, -1)
                .let {
                    when {
                        (it >= 0 && it < LinkStyle.values().size) -> {
                            LinkStyle.values()[it]
                        }
                        else -> null
                    }
                }
                ?.apply {
                    resolve()
                    // OR keeps the existing paint flags and adds underlining on top.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }

        a.recycle()
    }

}
