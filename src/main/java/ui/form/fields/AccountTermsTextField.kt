/*
 * Fills a text block builder with termsSource.text in caption style, then hands the builder to
 * DataProcessingLinkedText.
 */
package ui.form.fields

import app.form2.TextBlockFieldBuilder
import app.style.TextStyle
import fr.evradex.app.mobile.feature.form.data.DataProcessingLinkedText

class AccountTermsTextField(
    private val termsSource: TermsTextSource,
) : (TextBlockFieldBuilder) -> Unit {

    private val fieldListener: (TextBlockFieldBuilder) -> Unit =
        DataProcessingLinkedText

    override fun invoke(textBlockField: TextBlockFieldBuilder) {
        textBlockField.title = termsSource.text
        textBlockField.textStyle = TextStyle.CAPTION
        // Runs last, so it receives the builder with title and style already set.
        fieldListener(textBlockField)
    }
}
