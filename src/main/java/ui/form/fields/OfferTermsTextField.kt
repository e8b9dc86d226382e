/*
 * Copies termsSource.text into a text block's title in caption style, then hands the builder to
 * PersonalizedCommunicationFullTermText.
 */
package ui.form.fields

import app.form2.TextBlockFieldBuilder
import app.style.TextStyle
import fr.evradex.app.mobile.feature.form.data.PersonalizedCommunicationFullTermText

class OfferTermsTextField(
    private val termsSource: OfferTermsSource,
) : (TextBlockFieldBuilder) -> Unit {

    private val fieldListener: (TextBlockFieldBuilder) -> Unit =
        PersonalizedCommunicationFullTermText

    override fun invoke(textBlockField: TextBlockFieldBuilder) {
        textBlockField.title = termsSource.text
        textBlockField.textStyle = TextStyle.CAPTION

        // Called after title and style are set, so the listener sees both values.
        fieldListener(textBlockField)
    }
}
