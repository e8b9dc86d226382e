/*
 * Configures the reset-password form's submit button. Its label is the resource provider's
 * errorText, and its action is a ResetPassword submission carrying navigation to the
 * ResetPasswordConfirmation destination.
 */
package fr.m6.m6replay.feature.resetpassword

import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder

class SubmitButtonConfigurer(
        private val formFactory: DefaultResetPasswordFormFactory)
    : (ButtonBuilder) -> Unit {
    override fun invoke(buttonBuilder: ButtonBuilder) {
        buttonBuilder.text = formFactory.resetPasswordResourceProvider.errorText
        buttonBuilder.action = SubmissionAction.ResetPassword(
                NavigationAction.NavigateToScreen(ChangePasswordFormDestination.ResetPasswordConfirmation))
    }
}
