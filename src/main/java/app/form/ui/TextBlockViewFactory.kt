/*
 * Renders text block form items in one of three styles. Body and caption become text blocks with
 * inline links, and separator becomes a plain title view. For body and caption, the title is
 * scanned for [label](url) markers, and each one is replaced by its label carrying an underlined
 * span whose click sends an OpenUrl action to the form's click callback. Margins follow the same
 * style choice, with body and caption sharing one dimension.
 */
package app.form.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import app.listeners3.SimpleFormItemFactory
import app.style.TextStyle
import app.ui2.UnderlineLinkSpan
import androidx.core.widget.TextViewCompat
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.item.field.TextBlockField
import app.util4.resolveAttributeValue
import fr.evradex.app.R
import android.view.LayoutInflater

class TextBlockViewFactory : SimpleFormItemFactory<FormItem> {
    override fun getVerticalMargin(formItem: FormItem, context: Context): Int {
        return when ((formItem as TextBlockField).style) {
            TextStyle.BODY -> context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textBlock)
            TextStyle.CAPTION -> context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textBlock)
            TextStyle.SEPARATOR -> context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textSeparator)
        }
    }

    override fun createView(
        parent: ViewGroup,
        formItem: FormItem,
        index: Int,
        onFormItemValueChangedListener: (FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {
        formItem as TextBlockField
        return when (formItem.style) {
            TextStyle.BODY -> {
                // The !! throws if the theme does not define this text appearance attribute.
                val typedValue = parent.context.theme.resolveAttributeValue(R.attr.tornadoTextAppearanceMexico1)!!
                createTextBlockView(parent, formItem, typedValue.resourceId, onFormItemClickListener)
            }
            TextStyle.CAPTION -> {
                val typedValue = parent.context.theme.resolveAttributeValue(R.attr.tornadoTextAppearanceBerlin1)!!
                createTextBlockView(parent, formItem, typedValue.resourceId, onFormItemClickListener)
            }
            TextStyle.SEPARATOR -> {
                // Separators skip link parsing, so any [label](url) in their title is shown
                // exactly as typed.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_textseparator, parent, false)
                val textView: TextView = view.findViewById(R.id.textView_profile_textfield)
                textView.text = formItem.title
                view
            }
        }
    }

    /**
     * For "See [terms](u) now", the loop appends "See ", then appends "terms" with a span opening
     * url u, and moves start past the closing parenthesis. The tail " now" is appended after the
     * loop.
     */
    fun createTextBlockView(parent: ViewGroup, formItem: TextBlockField, @StyleRes textStyleId: Int, onFormItemClickListener: (FormButtonAction) -> Unit): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_textblock, parent, false)

        val textView: TextView = view.findViewById(R.id.textView_profile_textfield)

        TextViewCompat.setTextAppearance(textView, textStyleId)

        // Links are written as [label](url) and become clickable spans
        val pattern = Regex("""\[([^]]*)]\(([^)]*)\)""")
        var start = 0
        val text = formItem.title

        val builder = SpannableStringBuilder()
        pattern.findAll(text).forEach { result ->
            val intRange = result.range
            // start is the index just after the previous match, so this slice is the plain text
            // between two links.
            val nonLinkPart = text.substring(start until intRange.first)
            if (nonLinkPart.isNotEmpty()) {
                builder.append(nonLinkPart)
            }
            val (label, url) = result.destructured
            val spanStart = builder.length
            builder.append(label)
            val spanEnd = builder.length
            val underlineLinkSpan = UnderlineLinkSpan {
                onFormItemClickListener(NavigationAction.OpenUrl(url))
            }
            builder.setSpan(underlineLinkSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // intRange.last is inclusive, so one is added to resume right after the closing
            // parenthesis.
            start = intRange.last + 1
        }

        // This appends the text after the last link, or the whole title when it holds no link.
        if (start < text.length) {
            builder.append(text.substring(start until text.length))
        }

        textView.text = SpannedString(builder)
        // Taps on the link spans are dispatched through LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return view
    }
}
