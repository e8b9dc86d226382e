/*
 * Builds one Toothpick binding set per instance, and does it entirely in the constructor, so the
 * bindings exist before any scope installs the module. The two-argument constructor binds only
 * ContentRatingManager, while the Int constructor binds exactly one of three groups. Bindings made
 * with to() let Toothpick build the target class when the interface is injected. Adding
 * singleton() makes the scope keep one instance and share it. toInstance hands out the one object
 * created here, and toProviderInstance leaves creation to the given provider.
 */
package app.di.premium

import com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository
import com.obnomex.feature.account.data.common.repository.SubmitFormValuesUseCaseImpl
import com.obnomex.feature.account.data.login.DefaultLoginRepository
import com.obnomex.feature.account.data.register.DefaultRegisterRepository
import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository
import com.obnomex.feature.account.domain.common.model.AccountPlatformConfig
import com.obnomex.feature.account.domain.login.SubmitLoginFormUseCaseImpl
import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl
import header.OrphanPurchaseStore
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.DefaultGetSubscriptionFlowExtraUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasRetrievableInAppPurchasesUseCase
import premium4.PremiumFlow
import premium4.PremiumOffers
import app.coupon.CouponRepository
import download.state.DownloadManager2
import download.state.NotificationProvider
import form.validation.AllFieldsValidator
import form.validation.FieldsValidator
import form.validation.ValueFieldsValidator
import fr.m6.m6replay.common.inject.ContentRatingManagerProvider
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase
import fr.m6.m6replay.feature.premium.data.freecoupon.FreeCouponRepositoryImpl
import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionChangeNotifierImpl
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionRepositoryImpl
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer
import fr.m6.m6replay.feature.premium.domain.usecase.DefaultAuthenticatePartnerOffersUseCase
import fr.m6.m6replay.feature.premium.presentation.freecoupon.DefaultFreeCouponOfferResourceProvider
import fr.m6.m6replay.feature.premium.presentation.freecoupon.DefaultFreeCouponSubmissionResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.AndroidSimplePeriodResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultFreeTrialPeriodResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersSubscribeWarningResourceProvider
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.AndroidPrileLorResourceManager
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.DefaultPremiumSubscriptionResourceProvider
import fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloadNotificationFactory
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader
import app.premium.freecoupon.FreeCouponSubmissionResources
import app.premium.freecoupon.FreeCouponTexts
import login.LoginRepository
import app.premium2.ReceiverRegistry
import app.offers.config.OfferSource
import app.premium.offers2.OffersProvider
import app.premium.offers2.OffersRepository
import app.premium.restriction.IndexedStringProvider
import app.premium.restriction.OfferSubscriptionHelper
import app.premium.restriction.PremiumTextResources
import platform.AccountPlatform
import app.premium.subscribe.ResourceStrings
import repository.ProfileFieldsRepository
import app.policy.ContentRatingManager
import register.RegisterRepository
import sociallogin.SocialLoginRepository
import account.session.SingleSupplier
import fr.m6.m6replay.feature.account.usecase.MobileGetAccountNextStepUseCase
import fr.m6.m6replay.feature.account.usecase.MobileIsAccountQualifiedUseCase
import callback.Condition
import sso.SsoOperatorProvider
import subscription.SubscriptionRepository
import subscription.SubscriptionRepository2
import app.subscription.SubscriptionDataSource
import subscriptionoffer.InitialOffersProvider
import fr.m6.m6replay.feature.premium.domain.offer.usecase.DefaultInitialRequestedOffersValueImpl
import toothpick.Scope
import toothpick.config.Module

/**
 * Toothpick module installing the content rating, account, download or premium bindings,
 * depending on the constructor and variant used.
 */
class AccountPremiumModule : Module {

    /**
     * Binds only ContentRatingManager and installs no variant group. The scope and ratings go to
     * the provider as given.
     */
    constructor(
        scope: Scope,
        ratings: Collection<ContentRating>,
    ) {
        // providesSingleton makes the scope keep the first ContentRatingManager the provider
        // returns and give that same object to every later injection.
        bind(ContentRatingManager::class.java)
            .toProviderInstance(ContentRatingManagerProvider(scope, ratings))
            .providesSingleton()
    }

    // Variant 2 installs the premium bindings, 3 the download bindings, any other value the account bindings
    constructor(variant: Int) {

        // Example: AccountPremiumModule(2) runs only the premium branch and
        // AccountPremiumModule(3) only the download branch, while 0, 1, 4 or -1 all reach else.
        // One instance therefore never carries two groups, and a scope that needs several must
        // install several modules.
        when (variant) {
            // This branch maps interfaces to resource providers, server classes and use cases.
            // Only the six repository bindings from SubscriptionRepository on call singleton(),
            // and PremiumOffers is the one toInstance binding.
            2 -> {
                // Each line maps the left type to the class Toothpick builds for it. to() requires
                // the right class to be a subtype of the left, so renaming or changing either side
                // must keep that relation or the module will not compile.
                bind(OrphanPurchaseStore::class.java).to(
                    AndroidPrileLorResourceManager::class.java
                )
                bind(OfferSubscriptionHelper::class.java).to(
                    DefaultPremiumOffersSubscribeWarningResourceProvider::class.java
                )
                bind(ResourceStrings::class.java).to(
                    DefaultPremiumSubscriptionResourceProvider::class.java
                )
                bind(FreeCouponSubmissionResources::class.java).to(
                    DefaultFreeCouponSubmissionResourceProvider::class.java
                )
                bind(FreeCouponTexts::class.java).to(
                    DefaultFreeCouponOfferResourceProvider::class.java
                )
                bind(PremiumTextResources::class.java).to(
                    DefaultFreeTrialPeriodResourceProvider::class.java
                )
                bind(IndexedStringProvider::class.java).to(
                    AndroidSimplePeriodResourceProvider::class.java
                )
                // OfferSource and SubscriptionDataSource both point at server classes and have no
                // singleton() on these bindings.
                bind(OfferSource::class.java).to(PremiumOfferServer::class.java)
                bind(SubscriptionDataSource::class.java).to(PremiumSubscriptionServer::class.java)
                // The onboarding and paywall ask whether the store holds purchases to retrieve.
                bind(PremiumFlow::class.java).to(HasRetrievableInAppPurchasesUseCase::class.java)
                // A subscription flow's first step maps the offers its caller requested.
                bind(PremiumOffers::class.java).toInstance(DefaultGetSubscriptionFlowExtraUseCase())
                // Every class in the scope that injects ReceiverRegistry gets a
                // SubscriptionChangeNotifierImpl, so changing the target here changes it for all
                // of them.
                bind(ReceiverRegistry::class.java).to(
                    SubscriptionChangeNotifierImpl::class.java
                )
                // Partner offer authentication goes to the default use case, with no singleton(),
                // like the bindings above it.
                bind(AuthenticatePartnerOffersUseCase::class.java).to(DefaultAuthenticatePartnerOffersUseCase::class.java)
                // The offers a subscription flow asks for when its caller names none.
                bind(InitialOffersProvider::class.java).to(DefaultInitialRequestedOffersValueImpl::class.java)
                // With singleton(), the scope builds SubscriptionRepositoryImpl once, and every
                // class injecting SubscriptionRepository receives that same object.
                bind(SubscriptionRepository::class.java).to(SubscriptionRepositoryImpl::class.java)
                    .singleton()
                // SubscriptionRepository2 maps to a different class, so it is a separate singleton
                // from the one for SubscriptionRepository. These bindings make the two share no
                // instance.
                bind(SubscriptionRepository2::class.java).to(SubscriptionWithStoreInfoRepositoryImpl::class.java)
                    .singleton()
                bind(SsoOperatorProvider::class.java).to(SsoOperatorRepositoryImpl::class.java)
                    .singleton()
                // OffersProvider and OffersRepository follow the same pattern as the subscription
                // pair: two target classes, two separate singletons.
                bind(OffersProvider::class.java).to(OfferRepositoryImpl::class.java)
                    .singleton()
                bind(OffersRepository::class.java).to(OfferWithStoreInfoRepositoryImpl::class.java)
                    .singleton()
                bind(CouponRepository::class.java).to(FreeCouponRepositoryImpl::class.java)
                    .singleton()
            }
            // The download group has only two bindings, both singletons, so the downloader and its
            // notification factory each exist once per scope.
            3 -> {
                bind(DownloadManager2::class.java).to(ExoPlayerVideoDownloader::class.java).singleton()
                bind(NotificationProvider::class.java).to(ExoPlayerVideoDownloadNotificationFactory::class.java)
                    .singleton()
            }
            else -> {
                // In the account group, AccountPlatform, the profile fields, social login, login
                // and register repositories, and FieldsValidator are singletons. The other four
                // bindings have no singleton().
                bind(AccountPlatform::class.java).to(AccountPlatformConfig::class.java).singleton()
                bind(ProfileFieldsRepository::class.java).to(DefaultProfileFieldsRepository::class.java)
                    .singleton()
                bind(SocialLoginRepository::class.java).to(DefaultSocialLoginRepository::class.java)
                    .singleton()
                // SingleSupplier and Condition go to the account next-step and qualification use
                // cases, with no singleton().
                bind(SingleSupplier::class.java).to(MobileGetAccountNextStepUseCase::class.java)
                bind(Condition::class.java).to(MobileIsAccountQualifiedUseCase::class.java)

                // Login
                bind(LoginRepository::class.java).to(
                    DefaultLoginRepository::class.java
                ).singleton()
                // AllFieldsValidator resolves to the login form submission use case. The
                // parentheses around the class literal change nothing.
                bind(AllFieldsValidator::class.java).to(
                    (SubmitLoginFormUseCaseImpl::class.java)
                )

                // Register
                bind(RegisterRepository::class.java).to(
                    DefaultRegisterRepository::class.java
                ).singleton()
                // ValueFieldsValidator resolves to the registration form submission use case.
                // Unlike FieldsValidator below, neither it nor AllFieldsValidator is a singleton.
                bind(ValueFieldsValidator::class.java).to(
                    SubmitRegistrationFormUseCaseImpl::class.java
                )

                // Common
                bind(FieldsValidator::class.java).to(
                    (SubmitFormValuesUseCaseImpl::class.java)
                ).singleton()
            }
        }
    }
}
