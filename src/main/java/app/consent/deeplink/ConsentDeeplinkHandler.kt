package app.consent.deeplink

import androidx.core.net.toUri
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment

/**
 * Emits the back navigation when the target is the device consent deeplink,
 * otherwise asks for the target link to be opened.
 */
class ConsentDeeplinkHandler(
    private val targetUrl: String,
    private val fragment: GdprMainFragment,
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel

        val isDeviceConsentDeeplinkUseCase = viewModel.isDeviceConsentDeeplinkUseCase

        // A URL the matcher does not recognise gives null, which falls to link opening.
        val deepLink =
            isDeviceConsentDeeplinkUseCase.deepLinkMatcher.match(targetUrl.toUri())

        // Only the device consent deeplink navigates back; any other target, matched or not, is
        // opened as a link.
        if (deepLink?.name == "device-consent") {
            viewModel.navigation.setValue(Event(GdprMainViewModel.MainNavigation.Back))
        } else {
            viewModel.navigation.setValue(Event(GdprMainViewModel.MainNavigation.LinkOpening(targetUrl)))
        }
    }
}
