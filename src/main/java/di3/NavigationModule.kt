/*
 * Toothpick module whose two constructors install different sets of bindings. With a scope and any
 * variant other than 1, it creates one LogoutAwareNavigationContextStore and exposes it under
 * three interfaces. With variant 1, it exposes DeepLinkCreatorImpl under three deep-link
 * interfaces and binds the service config repository. The no-argument form only supplies the two
 * search template identifiers as named strings.
 */
package di3

import app.deeplink2.ExtendedUriFactory
import app.deeplink2.ServiceConfigProvider
import app.deeplink2.UriFactory
import app.navigation.model.NavigationContextProvider
import app.navigation.model.PairChecker
import app.navigation.model.SectionCodeSource
import app.viewmodel.ScopedInstanceProvider
import fr.m6.m6replay.component.navigation.LogoutAwareNavigationContextStore
import fr.m6.m6replay.deeplink.BundleServiceConfigRepository
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.deeplink.DeepLinkCreatorImpl
import fr.m6.m6replay.deeplink.DeepLinkResources
import fr.m6.m6replay.feature.search.inject.annotation.SearchMediaContentTemplateId
import fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId
import toothpick.Scope
import toothpick.config.Module

class NavigationModule : Module {


    constructor(scope: Scope, variant: Int) {
        // Any value but 1, including 0 or a negative one, takes the navigation branch. The
        // branches exclude each other, so one module instance never binds both sets.
        if (variant != 1) {
            bind(LogoutAwareNavigationContextStore::class.java).singleton()
            // Each of the three interfaces goes through a ScopedInstanceProvider built from the
            // passed scope and the store class, rather than being bound to that class directly.
            bind(NavigationContextProvider::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    LogoutAwareNavigationContextStore::class.java
                )
            )
            bind(PairChecker::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    LogoutAwareNavigationContextStore::class.java
                )
            )
            bind(SectionCodeSource::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    LogoutAwareNavigationContextStore::class.java
                )
            )
        } else {
            bind(DeepLinkResources::class.java).singleton()
            // providesSingleton keeps the first instance the provider returns, so later injections
            // of this interface reuse it.
            bind(ExtendedUriFactory::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    DeepLinkCreatorImpl::class.java
                )
            ).providesSingleton()
            bind(UriFactory::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    DeepLinkCreatorImpl::class.java
                )
            ).providesSingleton()
            bind(CommonDeepLinkCreator::class.java).toProviderInstance(
                ScopedInstanceProvider(
                    scope,
                    DeepLinkCreatorImpl::class.java
                )
            ).providesSingleton()
            bind(ServiceConfigProvider::class.java).to(BundleServiceConfigRepository::class.java)
                .singleton()
        }
    }


    /**
     * The qualifier names tell the two String bindings apart; without them, both would claim plain
     * String.
     */
    constructor() {
        bind(String::class.java).withName(SearchProgramContentTemplateId::class.java).toInstance("PosterM")
        bind(String::class.java).withName(SearchMediaContentTemplateId::class.java).toInstance("CardS")
    }
}
