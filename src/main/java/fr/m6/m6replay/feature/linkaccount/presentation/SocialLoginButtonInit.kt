/*
 * Adds one social-login button for the given provider to an item group. The button's action
 * navigates to a social link-account destination built from the provider and the submission's
 * enabled flag, identifier and fields.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import app.form3.FormSubmitter.FormSubmission
import com.obnomex.feature.form.domain.model.LinkAccountDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialLoginButton
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import app.form2.ItemGroupBuilder

class SocialLoginButtonInit(
    val provider: SocialProvider,
    val accountInfo: FormSubmission,
) : (ItemGroupBuilder) -> Unit {
    override fun invoke(base: ItemGroupBuilder) {
        // A null identifier or null fields are replaced by empty values through orEmpty, so the
        // destination never holds null for them.
        val screen = NavigationAction.NavigateToScreen(
            LinkAccountDestination.SocialLinkAccount(
                accountInfo.enabled,
                accountInfo.identifier.orEmpty(),
                provider,
                accountInfo.fields.orEmpty(),
            ),
        )
        // The button goes at the end of the group's items, after whatever is already there, with
        // an empty string as its first argument.
        base.items.add(SocialLoginButton("", provider, screen))
    }
}
