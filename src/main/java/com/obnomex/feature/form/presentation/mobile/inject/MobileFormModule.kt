/*
 * Toothpick module that binds FormFactoryRegistry to a provider which builds it from a fixed
 * table. The table maps each domain form item class to the factory that renders that item.
 * FormFactoryProvider is created through the generated factory, which hands it an
 * EnumResourceProvider from the scope. That resource provider is passed on only to the gender
 * dropdown factory. Because the binding provides a singleton, the table is built once per scope
 * and then shared.
 */
package com.obnomex.feature.form.presentation.mobile.inject

import app.form.ui.CodeInputViewFactory
import app.form.ui.DateOfBirthFieldViewFactory
import app.form.ui.DropdownFieldViewFactory
import app.form.ui.EmailInputViewFactory
import app.form.ui.FormButtonViewFactory
import app.form.ui.PasswordDisplayViewFactory
import app.form.ui.PasswordInputViewFactory
import app.form.ui.SocialLoginViewFactory
import app.form.ui.SwitchFormItemViewFactory
import app.form.ui.TextBlockViewFactory
import app.form.ui.TextInputFieldViewFactory
import app.formresources.EnumResourceProvider
import javax.inject.Provider
import app.listeners3.CheckboxFormItemFactory
import app.listeners3.FormFactoryRegistry
import app.listeners3.GroupFormItemFactory
import com.obnomex.feature.form.domain.model.FormItemGroup
import com.obnomex.feature.form.domain.model.item.field.CodeInputField
import com.obnomex.feature.form.domain.model.item.field.ConfirmationCheckboxField
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.domain.model.item.field.FormButton
import com.obnomex.feature.form.domain.model.item.field.NewsletterSwitchField
import com.obnomex.feature.form.domain.model.item.field.NotificationSwitchField
import com.obnomex.feature.form.domain.model.item.field.PasswordDisplayField
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import com.obnomex.feature.form.domain.model.item.field.TextBlockField
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoCheckboxField
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoSwitchField
import com.obnomex.feature.form.domain.model.item.field.profile.CheckboxProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.GenderProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.SwitchProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.TextInputProfileField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialLoginButton
import toothpick.config.Module

class MobileFormModule : Module() {

    init {
        // providesSingleton makes Toothpick call get() once and reuse the registry it returns, so
        // the factory instances inside it are shared by every form in this scope.
        bind(FormFactoryRegistry::class.java).toProvider(FormFactoryProvider::class.java).providesSingleton()
    }

    /**
     * Only GenderProfileField uses this resource provider, to turn enum values into dropdown
     * labels. Which implementation is injected depends on the binding in the scope.
     */
    class FormFactoryProvider constructor(@JvmField val accountGenderResourceProvider: EnumResourceProvider) : Provider<FormFactoryRegistry> {
        /**
         * Each call creates new factory instances. The singleton binding above limits this to one
         * call.
         */
        override fun get(): FormFactoryRegistry {
            // Keys are concrete item Class objects, so each item type has its own entry. With
            // mapOf, a repeated key would keep only the last pair. The four switch types each get
            // their own SwitchFormItemViewFactory instance, and the three checkbox types each get
            // their own CheckboxFormItemFactory instance. Their type arguments only fix the
            // compile-time item type, because generics are erased at runtime.
            return FormFactoryRegistry(
                mapOf(
                    FormItemGroup::class.java to GroupFormItemFactory(),
                    SocialLoginButton::class.java to SocialLoginViewFactory(),
                    FormButton::class.java to FormButtonViewFactory(),
                    TextInputProfileField::class.java to TextInputFieldViewFactory(),
                    GenderProfileField::class.java to DropdownFieldViewFactory(accountGenderResourceProvider),
                    DateOfBirthProfileField::class.java to DateOfBirthFieldViewFactory(),
                    PasswordDisplayField::class.java to PasswordDisplayViewFactory(),
                    TextBlockField::class.java to TextBlockViewFactory(),
                    EmailInputField::class.java to EmailInputViewFactory(),
                    PasswordInputField::class.java to PasswordInputViewFactory(),
                    NewsletterSwitchField::class.java to SwitchFormItemViewFactory<NewsletterSwitchField>(),
                    SwitchProfileField::class.java to SwitchFormItemViewFactory<SwitchProfileField>(),
                    NotificationSwitchField::class.java to SwitchFormItemViewFactory<NotificationSwitchField>(),
                    IxviZoSwitchField::class.java to SwitchFormItemViewFactory<IxviZoSwitchField>(),
                    CheckboxProfileField::class.java to CheckboxFormItemFactory<CheckboxProfileField>(),
                    IxviZoCheckboxField::class.java to CheckboxFormItemFactory<IxviZoCheckboxField>(),
                    ConfirmationCheckboxField::class.java to CheckboxFormItemFactory<ConfirmationCheckboxField>(),
                    CodeInputField::class.java to CodeInputViewFactory(),
                )
            )
        }
    }
}
