/*
 * Declares the Toothpick bindings for the form feature: which classes answer the form, validator,
 * resource and config interfaces, and how long their instances live. The flow repository gets its
 * four factories from interface bindings made here, and all of those bindings name
 * EmptyFormFactory. FormValueRepository is served by a provider that groups four value-field
 * repositories. The constructor's scope is only handed to the ScopedInstanceProvider objects.
 * Instances are created when they are looked up in a scope that holds this module, not while init
 * runs.
 */
package fr.m6.m6replay.feature.fields.inject

import app.form4.FormSource
import com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository
import com.obnomex.feature.consent.account.data.repository.IxviZoValueFieldsRepository
import com.obnomex.feature.form.data.DefaultAccountResourceProvider
import com.obnomex.feature.form.domain.validator.DefaultEmailValidator
import com.obnomex.feature.form.domain.validator.DefaultPasswordValidator
import com.obnomex.feature.form.presentation.provider.AndroidRegisterStringProvider
import app.register.RegisterStringProvider
import completeaccountresources.CompleteAccountResourcesProvider
import fr.m6.m6replay.feature.completeaccount.presentation.CompleteAccountResourcesProviderImpl
import fr.m6.m6replay.feature.login.AndroidLoginResourceProvider
import fr.m6.m6replay.feature.register.DefaultRegisterResourceProvider
import fr.m6.m6replay.feature.resetpassword.AndroidResetPasswordResourceProvider
import fr.m6.m6replay.feature.resetpassword.DefaultResetPasswordFormFactory
import app.resetpassword.FormFieldResolver
import passwordreset.ResetPasswordResourceProvider
import loginresource.LoginResourceProvider
import register.form.LabelProvider
import validation.EmailValidator
import validation.PasswordValidator
import app.ui.ProfileFieldBuilder
import app.account.AccountResourceProvider
import app.account.EmailVerificationFormValidator
import app.deferred.FormLoader
import formmodel.ValueFieldsRepositoryCollection
import com.obnomex.feature.form.domain.repository.FlowFormRepository
import com.obnomex.feature.form.domain.repository.FormValueRepository
import form.validation.ConditionalFieldsValidator
import form.validation.EmailFieldValidator
import form.validation.NamedFieldsValidator
import fr.m6.m6replay.common.inject.ProfileFeatureConfigProvider
import fr.m6.m6replay.feature.changeemail.DefaultSubmitEmailVerificationCodeFormUseCase
import fr.m6.m6replay.feature.fields.data.builder.gigya.FormStorageInfoImpl
import fr.m6.m6replay.feature.fields.data.factory.EmptyFormFactory
import fr.m6.m6replay.feature.fields.data.repository.FormByFlowNameRepositoryImpl
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase
import fr.m6.m6replay.feature.newslettersubscriptions.data.repository.NewsletterValueFieldsRepository
import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase
import fr.m6.m6replay.push.data.repository.PushNotificationValueFieldsRepository
import javax.inject.Provider
import offers.OffersFooterFormFactory
import app.profile2.ProfileFeatureConfig
import app.callbacks3.RegistrationFormFactory
import app.viewmodel.ScopedInstanceProvider
import toothpick.Scope
import toothpick.config.Module

class FormDataModule(scope: Scope) : Module() {

    init {
        // Bound as a singleton: the first lookup builds FormByFlowNameRepositoryImpl, resolving
        // its four factory interfaces through the bindings below, and later lookups reuse that
        // instance. Because of this, the order of the bind calls here does not matter.
        bind(FlowFormRepository::class.java)
            .to(FormByFlowNameRepositoryImpl::class.java)
            .singleton()
        // Binding the concrete class with singleton() keeps one EmptyFormFactory for the scope
        // holding this module. Each of the five interface bindings that follow gives a
        // ScopedInstanceProvider this module's scope and that class, instead of binding the
        // interface to it directly.
        bind(EmptyFormFactory::class.java).singleton()
        // The repository calls RegistrationFormFactory for the registration alias, passing an
        // empty field list and a null email.
        bind(RegistrationFormFactory::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                EmptyFormFactory::class.java
            )
        )
        bind(FormSource::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                EmptyFormFactory::class.java
            )
        )
        bind(ProfileFieldBuilder::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                EmptyFormFactory::class.java
            )
        )
        bind(OffersFooterFormFactory::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                EmptyFormFactory::class.java
            )
        )

        bind(FormLoader::class.java).toProviderInstance(
            ScopedInstanceProvider(
                scope,
                EmptyFormFactory::class.java
            )
        )

        // These three bindings, like the resource bindings below, do not call singleton(), so how
        // long their instances live depends on the target classes' own annotations.
        bind(ConditionalFieldsValidator::class.java).to(SubmitLinkAccountUseCase::class.java)
        bind(EmailFieldValidator::class.java).to(DefaultSubmitResetPasswordFormUseCase::class.java)
        bind(NamedFieldsValidator::class.java).to(DefaultSubmitEmailVerificationCodeFormUseCase::class.java)

        // region AccountResourceProvider implementation

        bind(AccountResourceProvider::class.java).to(DefaultAccountResourceProvider::class.java)

        // endregion

        // region Form texts and validators read by the app's form factory

        bind(EmailValidator::class.java).to(DefaultEmailValidator::class.java)
        bind(PasswordValidator::class.java).to(DefaultPasswordValidator::class.java)
        // The validators' and the date of birth check's error texts.
        bind(RegisterStringProvider::class.java).to(AndroidRegisterStringProvider::class.java)
        bind(LabelProvider::class.java).to(DefaultRegisterResourceProvider::class.java)
        // AndroidLoginResourceProvider answers both LoginResourceProvider and
        // resource.ResourceProvider. These are two separate bindings without singleton(), so the
        // two interfaces are not promised the same instance.
        bind(LoginResourceProvider::class.java).to(AndroidLoginResourceProvider::class.java)
        // The login view model's generic error text.
        bind(resource.ResourceProvider::class.java).to(AndroidLoginResourceProvider::class.java)
        bind(CompleteAccountResourcesProvider::class.java).to(CompleteAccountResourcesProviderImpl::class.java)
        // The reset-password form and its texts.
        bind(FormFieldResolver::class.java).to(DefaultResetPasswordFormFactory::class.java)
        // After this point, ProfileFeatureConfig and FormValueRepository are bound through
        // provider classes with providesSingleton(), so the value each provider returns is kept
        // and reused.
        bind(ResetPasswordResourceProvider::class.java).to(AndroidResetPasswordResourceProvider::class.java)

        // endregion

        // region ProfileFeatureConfig implementation

        bind(ProfileFeatureConfig::class.java).toProvider(ProfileFeatureConfigProvider::class.java)
            .providesSingleton()

        // endregion

        // region EmailVerificationFormValidator implementation

        bind(EmailVerificationFormValidator::class.java)
            .to(FormStorageInfoImpl::class.java)
            .singleton()

        // endregion

        // region FormValueRepository implementation

        bind(FormValueRepository::class.java).toProvider(ValueFieldsRepositoryCollectionProvider::class.java)
            .providesSingleton()

        // endregion
    }

    // region Providers

    class ValueFieldsRepositoryCollectionProvider(
        private val newsletterValueFieldsRepository: NewsletterValueFieldsRepository,
        private val pushNotificationValueFieldsRepository: PushNotificationValueFieldsRepository,
        private val profileValueFieldsRepository: DefaultProfileFieldsRepository,
        private val ixviZoValueFieldsRepository: IxviZoValueFieldsRepository,
    ) : Provider<ValueFieldsRepositoryCollection> {
        /**
         * Returns a new collection on every call. The FormValueRepository binding marks this
         * provider with providesSingleton(), so Toothpick reuses the first collection instead of
         * calling get() again for each lookup.
         */
        override fun get(): ValueFieldsRepositoryCollection {
            // The four repositories are passed in constructor order, which the generated factory
            // also follows when it fetches them from the scope.
            return ValueFieldsRepositoryCollection(
                newsletterValueFieldsRepository,
                pushNotificationValueFieldsRepository,
                profileValueFieldsRepository,
                ixviZoValueFieldsRepository,
            )
        }
    }

    // endregion
}
