package fr.m6.m6replay.deeplink.inject

import app.deeplink2.PremiumUriFactory
import app.deeplink2.ServiceConfigProvider
import app.deeplink2.UriFactory
import app.viewmodel.ScopedInstanceProvider
import fr.m6.m6replay.deeplink.BundleServiceConfigRepository
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.deeplink.DeepLinkCreatorV4Impl
import fr.m6.m6replay.deeplink.DeepLinkResourcesV4
import toothpick.Scope
import toothpick.config.Module

/**
 * The deep links of the legacy (V4) screens: the same bindings as NavigationModule(scope, 1), the
 * deep-link module of the current screens, with the V4 link creator and its resources.
 */
class DeepLinkModuleV4(scope: Scope) : Module() {

    init {
        bind(DeepLinkResourcesV4::class.java).singleton()
        // providesSingleton keeps the first instance each provider returns.
        bind(PremiumUriFactory::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                DeepLinkCreatorV4Impl::class.java
            )
        ).providesSingleton()
        bind(UriFactory::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                DeepLinkCreatorV4Impl::class.java
            )
        ).providesSingleton()
        // The shared screens' link creator (CommonApplication reads it): this one, in the V4 forms.
        bind(CommonDeepLinkCreator::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                DeepLinkCreatorV4Impl::class.java
            )
        ).providesSingleton()
        bind(ServiceConfigProvider::class.java).to(BundleServiceConfigRepository::class.java)
            .singleton()
    }
}
