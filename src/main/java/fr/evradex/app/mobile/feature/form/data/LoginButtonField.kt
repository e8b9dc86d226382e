/*
 * Fills a button builder as the login form's primary button, titled by the login resource
 * provider.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.LoginFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder

class LoginButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.loginResourceProvider.getLoginAction()
        style = FormButtonStyle.PRIMARY
        // Uses the login submission rather than a plain submit, and nests a navigation to the next
        // login step inside it.
        action = SubmissionAction.Login(
            action = NavigationAction.NavigateToScreen(
                destinationScreen = LoginFormDestination.LoginNextStep
            )
        )
    }
}
