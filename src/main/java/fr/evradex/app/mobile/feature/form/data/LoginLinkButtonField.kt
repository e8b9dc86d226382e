/*
 * Fills a button builder as a link-style button on the register form that navigates to the login
 * screen.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.RegisterFormDestination
import app.form2.ButtonBuilder

class LoginLinkButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        // The title and text come from two separate register resource strings, the primary and the
        // secondary.
        title = factory.registerResourceProvider.primaryText
        text = factory.registerResourceProvider.secondaryText
        style = FormButtonStyle.LINK
        action = NavigationAction.NavigateToScreen(
            destinationScreen = RegisterFormDestination.Login
        )
    }
}
