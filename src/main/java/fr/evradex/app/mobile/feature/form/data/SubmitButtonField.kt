/*
 * Fills a button builder as a primary submit button with a localized title resolved through the
 * factory context.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder
import fr.evradex.app.R

class SubmitButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.context.getString(R.string.form_submitButton_title)
        style = FormButtonStyle.PRIMARY
        // Unlike the complete-account submit, no navigation is nested here, and the generic
        // success resource is passed as extra instead.
        action = SubmissionAction.Submit(
            extra = factory.formResourceProvider.genericSuccess,
        )
    }
}
