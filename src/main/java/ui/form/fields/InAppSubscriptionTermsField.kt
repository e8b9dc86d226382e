/*
 * Sets a text block's title to the in-app subscription terms sentence, with a link built from the
 * link label and the "accountPrivacyUrl" config value, applies caption style, then passes the
 * builder to ChangeOfferText.
 */
package ui.form.fields

import android.content.Context
import app.config.ConfigStore
import app.form2.TextBlockFieldBuilder
import link.LinkFormatter
import app.style.TextStyle
import fr.evradex.app.R
import fr.evradex.app.mobile.feature.form.data.ChangeOfferText

class InAppSubscriptionTermsField(
    private val context: Context,
    private val accountData: ConfigStore,
) : (TextBlockFieldBuilder) -> Unit {

    private val fieldListener: (TextBlockFieldBuilder) -> Unit =
        ChangeOfferText

    override fun invoke(textBlockField: TextBlockFieldBuilder) {


        // The link is formatted first and passed as the format argument of the outer string, so
        // the sentence's placeholder receives the whole formatted link.
        val termsText = context.getString(
            R.string.form_changeOfferInAppSubscriptionTerms_text,
            LinkFormatter.format(
                context.getString(R.string.form_changeOfferInAppSubscriptionTerms_link),
                accountData.getStringValue("accountPrivacyUrl") ?: "",
            ),
        )
        textBlockField.title = termsText
        textBlockField.textStyle = TextStyle.CAPTION

        fieldListener(textBlockField)
    }
}
