/*
 * Fills a button builder as a link-style button that opens the privacy page by URL, with a
 * localized title.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder
import fr.evradex.app.R

class PrivacyLinkButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.context.getString(R.string.all_privacy_text)
        style = FormButtonStyle.LINK
        // The URL is read from the factory config under the key accountPrivacyUrl each time the
        // button is built.
        action = NavigationAction.OpenUrl(
            url = factory.config.getString("accountPrivacyUrl")
        )
    }
}
