/*
 * A Material button that reads an optional text decoration attribute and ORs that decoration's
 * paint flag into its paintFlags. Both constructors do this.
 */
package app.decoratedtext

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import fr.evradex.app.R
import fr.m6.tornado.util.TextDecoration

class StyledMaterialButton : MaterialButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(context, attrs, 0)
    }

    constructor(context: Context, defStyleAttr: Int) : super(context, null, defStyleAttr) {
        applyStyle(context, null, defStyleAttr)
    }

    fun applyStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StyledMaterialButton, defStyleAttr, 0)

        // The default of -1, and any index outside TextDecoration.values(), yields null, so the
        // paint is left unchanged. The flag is ORed in, so flags that are already set are kept.
        a.getInteger(0, -1)
                .let {
                    when {
                        (it >= 0 && it < TextDecoration.values().size) -> {
                            TextDecoration.values()[it]
                        }
                        else -> null
                    }
                }
                ?.apply {
                    paintFlags = paintFlags or paintFlag
                }

        a.recycle()
    }

}
