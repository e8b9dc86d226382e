/*
 * Used as a no-argument function: each invoke looks up the fragment's view model at that moment
 * and posts a fresh Event asking navigation to open link.
 */
package app.consent.deeplink

import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment

class PrivacyLinkHandler(
    private val link: String,
    private val fragment: GdprPrivacyFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.navigation.value = Event(GdprPrivacyViewModel.PrivacyNavigation.LinkOpening(link))
    }
}
