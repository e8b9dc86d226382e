/*
 * Registers the app's Toothpick bindings, so that each interface the features ask for is resolved
 * to a concrete class, a fixed instance or a provider. All bindings are added in the init block
 * when the module is constructed. The scope passed to the constructor is used only by the six form
 * bindings at the end, which hand out ScopedInstanceProvider objects built from that scope and
 * SaltoMobileFormFactory. The nested SaltoDateOfBirthValidatorProvider reads the minimum
 * registration age from resources and the clock from TimeRepository to build the date-of-birth
 * validator.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import app.callbacks3.RegistrationFormFactory
import app.deeplink3.DeepLinkConfig
import app.deferred.FormLoader
import app.feedback.ActivityPredicate
import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackFragmentFactory
import app.form4.FormSource
import app.pipeline.FormParser
import app.premium.restriction.TextViewFactory
import app.premium.subscribe.PremiumNavigator
import app.push.PushListener
import app.push.PushTokenHolder
import app.push.PushTokenListener
import app.time.TimeRepository
import app.ui.ProfileFieldBuilder
import app.ui.contract.ViewFactory
import app.viewmodel.ScopedInstanceProvider
import com.obnomex.feature.form.presentation.provider.TitleGenderEnumResourceProvider
import com.obnomex.plugin.lorrovia.presentation.LorroviaFeedbackEntryFilter
import com.obnomex.plugin.lorrovia.presentation.LorroviaFeedbackFragmentFactory
import offers.OffersFooterFormFactory
import javax.inject.Inject
import javax.inject.Provider
import fr.m6.m6replay.feature.premium.presentation.DefaultPremiumSubscriptionNavigator
import fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackCampaignActivityFilter
import fr.m6.m6replay.feature.splash.DefaultSplashPresenter
import fr.m6.m6replay.push.FcmTokenManager
import fr.evradex.app.R
import fr.evradex.app.feature.form.presentation.SaltoDataProcessingResourcesProvider
import fr.evradex.app.feature.form.presentation.SaltoPersonalizedCommunicationResourcesProvider
import fr.evradex.app.inject.SaltoCommonApplicationModule
import fr.evradex.app.mobile.feature.form.data.SaltoMobileFormFactory
import app.register.RegisterStringProvider
import register.form.TitleProvider
import ui.form.fields.OfferTermsSource
import ui.form.fields.TermsTextSource
import toothpick.Scope
import toothpick.config.Module
import consentresource.ConsentResourceProvider
import consentresource.MandatorilyExplicitIxviZoResourceProvider
import com.obnomex.feature.consent.account.resource.DefaultMandatorilyExplicitIxviZoResourceProvider
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import usabillaform.LorroviaFormRepository
import com.obnomex.feature.devicesmanagementcenter.data.factory.DefaultRevokeDeviceConfirmationResourceProvider
import com.obnomex.feature.devicesmanagementcenter.data.factory.RevokeDeviceConfirmationFormFactoryImpl
import revokedevice.RevokeDeviceConfirmationFormApi
import revokedevice.RevokeDeviceConfirmationTextProvider
import app.listeners2.LorroviaFormData
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormResourceProviderImpl
import fr.m6.m6replay.feature.communications.CommunicationsResourceManager
import validation.DateOfBirthValidator
import app.formresources.EnumResourceProvider

/**
 * Builds the bindings from the scope that will install this module, so the form providers below
 * look up SaltoMobileFormFactory in that same scope.
 */
class SaltoApplicationModule(scope: Scope) : Module() {
    /**
     * Plain to() bindings give a new instance on each injection, singleton() keeps one instance
     * for the scope, toInstance() hands out the given object, and toProvider/toProviderInstance
     * delegate to a provider.
     */
    init {
        // Application - Specific bindings
        bind(ViewFactory::class.java).to(DefaultSplashPresenter::class.java)

        // Account Consent
        bind(ConsentResourceProvider::class.java).to(SaltoIxviZoResourceProvider::class.java)
        // Without singleton(), each injection of this interface gets a fresh
        // DefaultMandatorilyExplicitIxviZoResourceProvider.
        bind(MandatorilyExplicitIxviZoResourceProvider::class.java).to(DefaultMandatorilyExplicitIxviZoResourceProvider::class.java)
        // The account consents form (IxviZoFormRepository builds it from the account's consents).
        bind(app.form.FormBuilder::class.java).to(com.obnomex.feature.consent.account.presentation.mobile.factory.DefaultMobileIxviZoFormFactory::class.java)

        // The register form's legal text comes from SaltoRegisterLegalResourceProvider, which
        // combines string resources with a URL from ConfigStore.
        bind(TitleProvider::class.java).to(SaltoRegisterLegalResourceProvider::class.java)

        // The config is created once, while the module is built, and that same object is given to
        // every injection.
        bind(DeepLinkConfig::class.java).toInstance(DeepLinkConfig())

        // Marked singleton, so one TitleGenderEnumResourceProvider serves the whole scope.
        bind(EnumResourceProvider::class.java).to(TitleGenderEnumResourceProvider::class.java).singleton()

        // Premium
        bind(TextViewFactory::class.java).toProvider(SaltoCommonApplicationModule.PremiumFeaturesItemViewBuilderProvider::class.java)
        // Each injection of PremiumNavigator creates a new DefaultPremiumSubscriptionNavigator.
        bind(PremiumNavigator::class.java).to(DefaultPremiumSubscriptionNavigator::class.java)

        // FcmTokenManager hands the token it fetches to the process-wide holder, which hands it on to
        // the push solution.
        bind(PushTokenListener::class.java).toInstance(PushTokenHolder.Holder.instance)
        // With singleton(), every PushListener injection gets the same FcmTokenManager.
        bind(PushListener::class.java).to(FcmTokenManager::class.java).singleton()
        // providesSingleton() makes Toothpick call the provider's get() once and reuse the
        // validator it returns.
        bind(DateOfBirthValidator::class.java).toProvider(SaltoDateOfBirthValidatorProvider::class.java).providesSingleton()

        // Text source for displaying terms and conditions on forms
        bind(TermsTextSource::class.java).to(SaltoDataProcessingResourcesProvider::class.java)

        // Offer terms text comes from the same feature package as the terms text above.
        bind(OfferTermsSource::class.java).to(SaltoPersonalizedCommunicationResourcesProvider::class.java)
        // Communications texts come from SaltoCommunicationsResourceManager.
        bind(CommunicationsResourceManager::class.java).to(SaltoCommunicationsResourceManager::class.java)

        // Filtering and fragment creation for the feedback entry both come from the Lorrovia
        // plugin.
        bind(FeedbackEntryFilter::class.java).to(LorroviaFeedbackEntryFilter::class.java)
        bind(FeedbackFragmentFactory::class.java).to(LorroviaFeedbackFragmentFactory::class.java)
        // The activities over which the feedback campaign may show, read by LorroviaRepositoryImpl.
        bind(ActivityPredicate::class.java).to(DefaultFeedbackCampaignActivityFilter::class.java)
        // One repository for the whole app: it holds the SDK state and its activity callbacks.
        bind(LorroviaFormRepository::class.java).to(LorroviaRepositoryImpl::class.java).singleton()
        // The Lorrovia form's resources come from LorroviaFormResourceProviderImpl, with a new
        // instance per injection.
        bind(LorroviaFormData::class.java).to(LorroviaFormResourceProviderImpl::class.java)

        // Revoke-device confirmation form (the rest of DevicesManagementCenterModule is not installed).
        bind(RevokeDeviceConfirmationFormApi::class.java).to(RevokeDeviceConfirmationFormFactoryImpl::class.java)
        // Only these two bindings are needed for the confirmation form and its texts.
        bind(RevokeDeviceConfirmationTextProvider::class.java).to(DefaultRevokeDeviceConfirmationResourceProvider::class.java)

        // Form factory
        bind(SaltoMobileFormFactory::class.java).singleton()
        // Each of the six form interfaces gets its own ScopedInstanceProvider, but every one of
        // them is built from this module's scope and the SaltoMobileFormFactory class.
        bind(RegistrationFormFactory::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
        bind(FormSource::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
        bind(ProfileFieldBuilder::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
        bind(OffersFooterFormFactory::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
        bind(FormParser::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
        bind(FormLoader::class.java).toProviderInstance(ScopedInstanceProvider(scope, SaltoMobileFormFactory::class.java))
    }

    class SaltoDateOfBirthValidatorProvider @Inject constructor(
        private val context: Context,
        private val registerStringProvider: RegisterStringProvider,
        private val timeRepository: TimeRepository,
    ) : Provider<DateOfBirthValidator> {
        /**
         * Arguments are passed in this order: the string provider, the clock and the minimum age.
         * The clock is a lambda, so currentTimeMillis() runs whenever the validator calls it, not
         * once here. The age is read from R.integer.age_required_to_register each time get() runs.
         */
        override fun get(): DateOfBirthValidator {
            return DateOfBirthValidator(
                registerStringProvider,
                { timeRepository.currentTimeMillis() },
                context.resources.getInteger(R.integer.age_required_to_register)
            )
        }
    }
}
