/*
 * Fills a button builder as the primary button of the complete-account form, titled by the
 * factory's complete-account resources provider.
 */
package fr.evradex.app.mobile.feature.form.data

import com.obnomex.feature.form.domain.model.CompleteAccountFormDestination
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder

class CompleteAccountButtonField(private val factory: SaltoMobileFormFactory) : (ButtonBuilder) -> Unit {
    override fun invoke(builder: ButtonBuilder) = with(builder) {
        title = factory.completeAccountResourcesProvider.profileCompleteAction()
        style = FormButtonStyle.PRIMARY
        // The submit action carries a navigation to the next complete-account step as its nested
        // action.
        action = SubmissionAction.Submit(
            action = NavigationAction.NavigateToScreen(
                destinationScreen = CompleteAccountFormDestination.CompleteAccountNextStep
            )
        )
    }
}
