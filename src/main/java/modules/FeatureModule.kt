/*
 * Installs one group of Toothpick bindings, chosen by which constructor is called and by the
 * variant number. The two-argument constructor installs config bindings, or navigation bindings
 * for variant 4. In both groups some interfaces are served by ScopedInstanceProvider on the passed
 * scope. The one-argument constructor picks change-email, complete-account, settings or form
 * bindings, and any unmatched number falls to form.
 */
package modules

import app.config.ConfigStore
import app.config3.ConfigListener
import app.config3.ConfigLoader
import app.config3.ConfigStateProvider
import app.config3.ConfigUpdater
import app.consent.ChangeEmailDataSource
import app.consent.FormDslParser
import app.consent.FormDslTemplateParser
import app.destination.TitleProvider
import emailverification.EmailVerificationRepository
import app.navigation.model.NavigationInfoPublisher
import app.navigation.model.NavigationInfoSource
import app.target.Availability
import app.viewmodel.ScopedInstanceProvider
import app.formresources.FormResourceProvider
import app.formresources.EnumResourceProvider
import com.obnomex.feature.form.presentation.provider.DefaultFormResourceProvider
import com.obnomex.feature.form.presentation.provider.GenderEnumResourceProvider
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.component.config.ConfigImpl
import fr.m6.m6replay.component.config.ConfigLoaderImpl
import fr.m6.m6replay.component.config.ConfigStateStore
import fr.m6.m6replay.component.navigation.NavigationStore
import fr.m6.m6replay.feature.accountinformation.data.DefaultEmailVerificationRepository
import fr.m6.m6replay.feature.changeemail.DefaultChangeEmailFormFactory
import fr.m6.m6replay.feature.changeemail.DefaultChangeEmailResourceProvider
import fr.m6.m6replay.feature.changeemail.DefaultChangeEmailVerificationFormFactory
import fr.m6.m6replay.feature.completeaccount.presentation.CompleteAccountResourcesProviderImpl
import fr.m6.m6replay.feature.layout.configuration.DefaultNavigationConfig
import fr.m6.m6replay.feature.layout.configuration.LayoutConfig
import fr.m6.m6replay.feature.layout.presentation.DefaultOptionalLabelResourceProvider
import fr.m6.m6replay.feature.settings.profiles.domain.ConfigGetSupportedProfileTypes
import completeaccountresources.CompleteAccountResourcesProvider
import profiletype.ProfileTypesProvider
import toothpick.Scope
import toothpick.config.Module

// The variant selects which set of bindings this module installs
class FeatureModule : Module {
    /**
     * Each ScopedInstanceProvider below receives this scope. Requests for those interfaces go
     * through the provider instead of building a new object.
     */
    constructor(scope: Scope, variant: Int) : super() {
        // Only exactly 4 installs navigation; every other value, including negative or unknown
        // numbers, installs the config group.
        if (variant != 4) {
            // Config module
            bind(ConfigLoader::class.java).to(ConfigLoaderImpl::class.java).singleton()
            // Binding the class to itself as a singleton gives one ConfigImpl per scope, which the
            // three provider bindings after the comment look up.
            bind(ConfigImpl::class.java).singleton()
            // ConfigImpl is bound as a singleton above, and ConfigStore, ConfigListener and Config
            // are provided by looking it up in the given scope.
            bind(ConfigStore::class.java).toProviderInstance(ScopedInstanceProvider(scope, ConfigImpl::class.java))
            bind(ConfigListener::class.java).toProviderInstance(ScopedInstanceProvider(scope, ConfigImpl::class.java))
            bind(Config::class.java).toProviderInstance(ScopedInstanceProvider(scope, ConfigImpl::class.java))
            bind(ConfigStateStore::class.java).singleton()
            // ConfigStateStore is also a per-scope singleton, so ConfigStateProvider and
            // ConfigUpdater both resolve to that one instance.
            bind(ConfigStateProvider::class.java)
                .toProviderInstance(ScopedInstanceProvider(scope, ConfigStateStore::class.java))
            bind(ConfigUpdater::class.java)
                .toProviderInstance(ScopedInstanceProvider(scope, ConfigStateStore::class.java))
        } else {
            // Navigation
            bind(Availability::class.java).to(DefaultNavigationConfig::class.java)
            // LayoutConfig and NavigationStore are self-bound singletons; NavigationStore then
            // backs both navigation interfaces below.
            bind(LayoutConfig::class.java).singleton()
            bind(NavigationStore::class.java).singleton()
            // NavigationInfoSource and NavigationInfoPublisher both read the same NavigationStore
            // from scope, so the two bindings hand out one object.
            bind(NavigationInfoSource::class.java).toProviderInstance(ScopedInstanceProvider(scope, NavigationStore::class.java))
            bind(NavigationInfoPublisher::class.java).toProviderInstance(ScopedInstanceProvider(scope, NavigationStore::class.java))
            // TitleProvider gets one DefaultOptionalLabelResourceProvider per scope. Availability
            // above has no singleton, so each injection yields a fresh DefaultNavigationConfig.
            bind(TitleProvider::class.java).to(DefaultOptionalLabelResourceProvider::class.java).singleton()
        }
    }

    /**
     * Installs one feature group per variant. Here 2, 4 and any other unmatched value get the form
     * bindings; for example, variant 4 gives navigation in the other constructor but form here.
     */
    constructor(variant: Int) : super() {
        when (variant) {
            // Each of the four change-email interfaces maps to its own default implementation, one
            // instance per scope.
            1 -> {
                // ChangeEmail module
                bind(ChangeEmailDataSource::class.java)
                    .to(DefaultChangeEmailResourceProvider::class.java)
                    .singleton()
                bind(FormDslParser::class.java)
                    .to(DefaultChangeEmailFormFactory::class.java)
                    .singleton()
                bind(FormDslTemplateParser::class.java)
                    .to(DefaultChangeEmailVerificationFormFactory::class.java)
                    .singleton()
                bind(EmailVerificationRepository::class.java)
                    .to(DefaultEmailVerificationRepository::class.java)
                    .singleton()
            }
            // Bound without singleton, so each injection creates a new
            // CompleteAccountResourcesProviderImpl.
            3 -> {
                // CompleteAccount module
                bind(CompleteAccountResourcesProvider::class.java).to(CompleteAccountResourcesProviderImpl::class.java)
            }
            // Also unscoped: every injection of ProfileTypesProvider creates a new
            // ConfigGetSupportedProfileTypes.
            5 -> {
                // Settings
                bind(ProfileTypesProvider::class.java).to(ConfigGetSupportedProfileTypes::class.java)
            }
            else -> {
                // Form
                bind(FormResourceProvider::class.java).to(DefaultFormResourceProvider::class.java).singleton()
                // Like FormResourceProvider above, the gender enum provider is a per-scope
                // singleton shared by all injections.
                bind(EnumResourceProvider::class.java).to(GenderEnumResourceProvider::class.java).singleton()
            }
        }
    }
}
