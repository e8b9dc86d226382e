/*
 * Inflates a read-only text block that shows a field's title parsed as HTML. The listener is never
 * called, since the view takes no input.
 */
package fr.m6.m6replay.feature.profile.factory

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.TextBlockField
import fr.evradex.app.R

class TextBlockFieldViewFactory : FieldViewFactory<TextBlockField> {

    override fun create(
        parent: ViewGroup,
        field: TextBlockField,
        onFieldValueChangedListener: (TextBlockField) -> Unit
    ): View {
        field as TextBlockField
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_textblock, parent, false)
        view.findViewById<TextView>(R.id.textView_profile_textfield).also {
            // Legacy mode keeps the older spacing rules for block tags.
            it.text = HtmlCompat.fromHtml(field.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // LinkMovementMethod makes links in the parsed HTML respond to taps. Without it they
            // render as styled text only.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        return view
    }
}
