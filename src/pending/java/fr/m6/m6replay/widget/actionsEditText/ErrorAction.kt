/*
 * Supplies an edit-text action with a warning icon, taken from the theme and tinted with a theme
 * color, that shows only while the field has an error; touch, focus and text events are ignored.
 */
package fr.m6.m6replay.widget.actionsEditText

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import fr.m6.m6replay.media.resolveColorAttribute
import fr.evradex.app.R

public class ErrorAction(private val editText: ActionsEditText) : EditTextAction {
    override val drawable: Drawable? = editText.context.run {
        val value = TypedValue()
        theme.resolveAttribute(fr.m6.m6replay.R.attr.ic_warning, value, true)

        AppCompatResources.getDrawable(this, value.resourceId)?.let {
            // Wrapped and mutated before tinting so the tint does not alter the shared drawable
            // state.
            DrawableCompat.wrap(it).mutate().apply {
                setTint(this@run.theme.resolveColorAttribute(R.attr.tornadoColorUtility1, TypedValue()))
            }
        }
    }

    override val isVisible: Boolean
        get() = editText.error != null

    override fun onTouched() {
        // Do nothing
    }

    override fun onFocusChange(hasFocus: Boolean) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Do nothing
    }
}
