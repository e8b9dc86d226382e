package fr.m6.m6replay.viewmodel

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Function2 over a String and a nullable Boolean, backed by the deep-link matcher.
 */
class IsDeviceConsentDeeplinkUseCase(val deepLinkMatcher: DeepLinkMatcher) : UseCase<String, Boolean?>
