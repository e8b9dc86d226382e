/*
 * Configures a link-styled button whose label comes from the factory's resources provider and
 * whose action navigates to the forgotten-password destination.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.LinkAccountDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import app.form2.ButtonBuilder

class ForgottenPasswordButtonInit(private val factory: LinkAccountFormFactoryImpl) : (ButtonBuilder) -> Unit {
    override fun invoke(base: ButtonBuilder) {
        base.apply {
            // The label is read from the provider on each invoke, not captured when this object is
            // built.
            text = factory.linkAccountResourcesProvider.getForgottenPasswordText()
            style = FormButtonStyle.LINK
            action = NavigationAction.NavigateToScreen(LinkAccountDestination.ForgottenPassword)
        }
    }
}
