/*
 * Sets up the link-styled button of the change-password step, which navigates to the ResetPassword
 * destination.
 */
package fr.m6.m6replay.feature.accountinformation.data

import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder

class ResetPasswordButtonBuilder(val factory: DefaultChangePasswordFormFactory) : (ButtonBuilder) -> Unit {

    override fun invoke(buttonField: ButtonBuilder) {
        // Uses the provider's description, which AndroidChangePasswordResourceProvider reads from
        // the forgotten-password action string.
        buttonField.text = factory.resourceProvider.description
        buttonField.style = FormButtonStyle.LINK

        buttonField.action = NavigationAction.NavigateToScreen(ChangePasswordFormDestination.ResetPassword)
    }
}
