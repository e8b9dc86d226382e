package fr.m6.m6replay.viewmodel

import android.net.Uri
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Tells whether a URL is the "device-consent" deep link, as the deep-link matcher reads it.
 */
class IsDeviceConsentDeeplinkUseCase(val deepLinkMatcher: DeepLinkMatcher) : UseCase<String, Boolean> {

    // A URL the matcher does not recognise is not the device consent deep link.
    override fun execute(param: String): Boolean =
        deepLinkMatcher.match(Uri.parse(param))?.name == "device-consent"
}
