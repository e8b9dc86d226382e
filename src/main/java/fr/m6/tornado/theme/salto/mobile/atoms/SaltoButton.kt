/*
 * A MaterialButton that reads an integer from the TornadoButton styleable at index 1 and, when it
 * matches a TextDecoration, adds that decoration's paint flag.
 */
package fr.m6.tornado.theme.salto.mobile.atoms

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import fr.m6.tornado.mobile.R
import fr.m6.tornado.util.TextDecoration

class SaltoButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TornadoButton, 0, 0)
        // The -1 default makes getOrNull give null, as any out-of-range value does, leaving the
        // paint flags unchanged.
        val textDecorationValue = typedArray.getInteger(1, -1)
        val textDecoration = TextDecoration.values().getOrNull(textDecorationValue)
        textDecoration?.also {
            paintFlags = paintFlags or textDecoration.paintFlag
        }
        typedArray.recycle()
    }
}
