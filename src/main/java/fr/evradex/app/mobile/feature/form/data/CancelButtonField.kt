/*
 * Fills a button builder as a cancel button. Its title comes from a localized string resource, and
 * it uses the secondary style and the cancel action.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.CancelAction
import com.obnomex.feature.form.domain.model.FormButtonStyle
import app.form2.ButtonBuilder
import fr.evradex.app.R

class CancelButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        // The factory's context is needed to resolve the string resource.
        title = factory.context.getString(R.string.form_cancelButton_title)
        style = FormButtonStyle.SECONDARY
        action = CancelAction.Cancel
    }
}
