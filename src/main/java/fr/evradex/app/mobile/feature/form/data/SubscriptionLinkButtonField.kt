/*
 * Fills a button builder as a link-style button from the login form to the subscription screen,
 * titled by the login provider's discover action.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.LoginFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder

class SubscriptionLinkButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.loginResourceProvider.getDiscoverAction()
        style = FormButtonStyle.LINK
        action = NavigationAction.NavigateToScreen(
            destinationScreen = LoginFormDestination.Subscription
        )
    }
}
