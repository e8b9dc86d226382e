/*
 * Sets a text block's title to the consent sentence, with a formatted link to the
 * "accountTermsUrl" config value embedded in it, applies caption style, then hands the builder to
 * OfferConsentTitle.
 */
package ui.form.fields

import android.content.Context
import app.config.ConfigStore
import app.form2.TextBlockFieldBuilder
import link.LinkFormatter
import app.style.TextStyle
import fr.evradex.app.R
import fr.evradex.app.mobile.feature.form.data.OfferConsentTitle

class ConsentTextField(
    private val context: Context,
    private val accountData: ConfigStore,
) : (TextBlockFieldBuilder) -> Unit {

    private val fieldListener: (TextBlockFieldBuilder) -> Unit =
        OfferConsentTitle

    override fun invoke(textBlockField: TextBlockFieldBuilder) {
        val consentText = context.getString(
            R.string.formOffer_consent_title,
            LinkFormatter.format(
                context.getString(R.string.formOffer_consent_link),
                accountData.getStringValue("accountTermsUrl") ?: "",
            ),
        )
        textBlockField.title = consentText
        textBlockField.textStyle = TextStyle.CAPTION
        fieldListener(textBlockField)
    }
}
