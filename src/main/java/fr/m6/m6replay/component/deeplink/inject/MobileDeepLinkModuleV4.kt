/*
 * A Toothpick module binding DeepLinkMatcher to MobileDeepLinkMatcherProviderV4; providesSingleton
 * makes the first instance it yields the one reused afterwards.
 */
package fr.m6.m6replay.component.deeplink.inject

import fr.m6.m6replay.component.deeplink.MobileDeepLinkMatcherProviderV4
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

import toothpick.config.Module

class MobileDeepLinkModuleV4 : Module() {
    init {
        bind(DeepLinkMatcher::class.java).toProvider(MobileDeepLinkMatcherProviderV4::class.java).providesSingleton()
    }
}
