/*
 * Fills a LegacySearchFragment's icon providers, deep-link creator and service icon type from a
 * Toothpick scope.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.tornado.IconsProvider
import fr.m6.tornado.ServiceIconsProvider

import toothpick.MemberInjector
import toothpick.Scope

class LegacySearchFragment__MemberInjector : MemberInjector<LegacySearchFragment> {
  override fun inject(target: LegacySearchFragment, scope: Scope) { 
    target.iconsProvider = scope.getInstance(IconsProvider::class.java)
    target.serviceIconsProvider = scope.getInstance(ServiceIconsProvider::class.java)
    target.deepLinkCreator = scope.getInstance(CommonDeepLinkCreator::class.java)
    // Resolved through a named binding, so only a ServiceIconType bound under this name satisfies
    // it, not the unnamed one.
    target.serviceIconType = scope.getInstance(ServiceIconType::class.java, "fr.m6.m6replay.feature.layout.configuration.TemplateServiceIconType")
  }
}
