/*
 * Sets up the primary button of the change-password step, which navigates to the ChangePassword
 * destination.
 */
package fr.m6.m6replay.feature.accountinformation.data

import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder

class ChangePasswordButtonBuilder(val factory: DefaultChangePasswordFormFactory) : (ButtonBuilder) -> Unit {

    override fun invoke(buttonField: ButtonBuilder) {
        // Takes its label from the factory's resource provider key, which keeps the text in step
        // with the factory's strings.
        buttonField.text = factory.resourceProvider.key
        buttonField.style = FormButtonStyle.PRIMARY

        buttonField.action = NavigationAction.NavigateToScreen(ChangePasswordFormDestination.ChangePassword)
    }
}
