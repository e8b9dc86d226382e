/*
 * Fills a button builder as a link-style button on the login form that leads to the register
 * screen.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.LoginFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder

class RegisterLinkButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        // The title is the register action and the text is the register message, both taken from
        // the login resource provider.
        title = factory.loginResourceProvider.getRegisterAction()
        text = factory.loginResourceProvider.getRegisterMessage()
        style = FormButtonStyle.LINK
        action = NavigationAction.NavigateToScreen(
            destinationScreen = LoginFormDestination.Register
        )
    }
}
