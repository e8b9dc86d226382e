/*
 * A Toothpick module binding DeepLinkMatcher to MobileDeepLinkMatcherProvider; providesSingleton
 * makes every injection reuse the first provided instance.
 */
package fr.m6.m6replay.component.deeplink.inject

import fr.m6.m6replay.component.deeplink.MobileDeepLinkMatcherProvider
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

import toothpick.config.Module

class MobileDeepLinkModule : Module() {
    init {
        bind(DeepLinkMatcher::class.java).toProvider(MobileDeepLinkMatcherProvider::class.java).providesSingleton()
    }
}
