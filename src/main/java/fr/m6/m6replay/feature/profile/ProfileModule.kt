/*
 * Sets up a Toothpick module for the profile feature with three bindings. A FormFactory and a
 * ProfileFeatureConfig are each built by a nested Provider and kept as singletons, and the gender
 * resource provider interface is mapped to its enum-based implementation. FormFactoryProvider
 * registers one view factory per profile field model class, and its gender selector uses the
 * injected resource provider. ProfileFeatureConfigProvider derives the multi-profile flag from a
 * Config entry. Toothpick builds both providers through their generated __Factory classes, which
 * pull the constructor arguments from the scope.
 */
package fr.m6.m6replay.feature.profile

import app.profile3.Gender
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.profile.factory.IxviZoCheckboxFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.CheckboxFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.ConfirmationCheckboxFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.DateOfBirthFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.EmailInputFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.profile.factory.PasswordDisplayFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.PasswordInputFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.PushNotificationFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.SelectorFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.SwitchFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.TextBlockFieldViewFactory
import fr.m6.m6replay.feature.profile.factory.TextInputFieldViewFactory
import fr.m6.m6replay.feature.profile.model.field.IxviZoCheckboxField
import fr.m6.m6replay.feature.profile.model.field.CheckboxProfileField
import fr.m6.m6replay.feature.profile.model.field.ConfirmationCheckboxField
import fr.m6.m6replay.feature.profile.model.field.DateOfBirthProfileField
import fr.m6.m6replay.feature.profile.model.field.EmailInputField
import fr.m6.m6replay.feature.profile.model.field.GenderProfileField
import fr.m6.m6replay.feature.profile.model.field.NotificationSwitchField
import fr.m6.m6replay.feature.profile.model.field.PasswordDisplayField
import fr.m6.m6replay.feature.profile.model.field.PasswordInputField
import fr.m6.m6replay.feature.profile.model.field.SwitchField
import fr.m6.m6replay.feature.profile.model.field.TextBlockField
import fr.m6.m6replay.feature.profile.model.field.TextInputProfileField
import fr.m6.m6replay.feature.profile.provider.AccountGenderResourceProvider
import fr.m6.m6replay.feature.profile.provider.GenderEnumResourceProvider
import fr.m6.m6replay.feature.profiles.ProfileFeatureConfig

import java.util.Date

import javax.inject.Inject
import javax.inject.Provider

import toothpick.config.Module

class ProfileModule : Module() {

    init {
        // providesSingleton keeps the first FormFactory the provider returns, so the
        // registrations in get() run once per scope.
        bind(FormFactory::class.java).toProvider(FormFactoryProvider::class.java).providesSingleton()
        // Because only the first result is kept, the Config entry is read once, on first request,
        // and a later change to "multiProfile" is not seen by this scope's ProfileFeatureConfig.
        bind(ProfileFeatureConfig::class.java).toProvider(ProfileFeatureConfigProvider::class.java).providesSingleton()
        // One GenderEnumResourceProvider is shared within the scope that installs this module, and
        // it is the instance FormFactoryProvider's constructor receives as its
        // AccountGenderResourceProvider.
        bind(AccountGenderResourceProvider::class.java).to(GenderEnumResourceProvider::class.java).singleton()
    }

    class FormFactoryProvider @Inject constructor(
        private val accountGenderResourceProvider: AccountGenderResourceProvider
    ) : Provider<FormFactory> {

        /**
         * Pairs each field model class with the view factory that renders fields of that class,
         * then turns the pairs into a FormFactory with build(). A new view factory instance is
         * created for every entry on each call.
         */
        override fun get(): FormFactory {
            val builder = FormFactory.Builder()

            builder.add(TextInputProfileField::class.java, TextInputFieldViewFactory())
            builder.add(CheckboxProfileField::class.java, CheckboxFieldViewFactory())
            builder.add(
                ConfirmationCheckboxField::class.java,
                ConfirmationCheckboxFieldViewFactory()
            )
            builder.add(SwitchField::class.java, SwitchFieldViewFactory())
            builder.add(
                NotificationSwitchField::class.java,
                PushNotificationFieldViewFactory()
            )
            // The gender selector is the only view factory here that takes constructor arguments.
            // It receives the enum class, the injected resource provider and
            // Gender.UNKNOWN.
            builder.add(
                GenderProfileField::class.java,
                SelectorFieldViewFactory(
                    Gender::class.java,
                    accountGenderResourceProvider,
                    Gender.UNKNOWN
                )
            )
            builder.add(DateOfBirthProfileField::class.java, DateOfBirthFieldViewFactory())
            builder.add(PasswordDisplayField::class.java, PasswordDisplayFieldViewFactory())
            builder.add(TextBlockField::class.java, TextBlockFieldViewFactory())
            builder.add(EmailInputField::class.java, EmailInputFieldViewFactory())
            builder.add(PasswordInputField::class.java, PasswordInputFieldViewFactory())
            builder.add(
                IxviZoCheckboxField::class.java,
                IxviZoCheckboxFieldViewFactory()
            )

            return builder.build()
        }
    }

    /**
     * Turns the "multiProfile" Config entry into a ProfileFeatureConfig, reading the value only
     * when get() is called.
     */
    class ProfileFeatureConfigProvider @Inject constructor(
        private val config: Config
    ) : Provider<ProfileFeatureConfig> {
        override fun get(): ProfileFeatureConfig {
            // Only the exact string "1" enables multiple profiles, while "true", "01" or a blank
            // value all give false. Since Kotlin's == is null-safe, a null result from the lookup
            // gives false instead of throwing.
            val multiProfiles = config["multiProfile"] == "1"
            return ProfileFeatureConfig(multiProfiles)
        }
    }
}
