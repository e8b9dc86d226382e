/*
 * Configures a button whose label comes from the factory's resources provider and whose action
 * submits account linking, then navigates to the next link-account step.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import app.form3.FormSubmitter.FormSubmission
import com.obnomex.feature.form.domain.model.LinkAccountDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import app.form2.ButtonBuilder

class LinkAccountButtonInit(private val factory: LinkAccountFormFactoryImpl, val accountInfo: FormSubmission) : (ButtonBuilder) -> Unit {
    override fun invoke(base: ButtonBuilder) {
        base.apply {
            text = factory.linkAccountResourcesProvider.getLinkAccountText()
            // The submission's enabled flag is passed through as is, while a null identifier
            // becomes an empty string through orEmpty.
            action = SubmissionAction.LinkAccount(NavigationAction.NavigateToScreen(LinkAccountDestination.LinkAccountNextStep), accountInfo.enabled, accountInfo.identifier.orEmpty())
            }
        }
    }
