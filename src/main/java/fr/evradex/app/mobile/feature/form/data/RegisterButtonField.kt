/*
 * Fills a button builder as the register form's primary button, titled with the register
 * provider's footer text.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.RegisterFormDestination
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder

class RegisterButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.registerResourceProvider.footerText
        style = FormButtonStyle.PRIMARY
        // The register submission holds a navigation to the next registration step as its nested
        // action.
        action = SubmissionAction.Register(
            action = NavigationAction.NavigateToScreen(
                destinationScreen = RegisterFormDestination.RegisterNextStep
            )
        )
    }
}
