package fr.evradex.app.mobile.feature.form.data

import app.account.AccountResourceProvider
import app.account.EmailVerificationFormValidator
import app.form4.FormSource
import android.content.Context
import app.config.ConfigStore
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import communications.CommunicationsFieldGroup
import communications.CommunicationsFooter
import app.ui.ProfileFieldBuilder
import communications.CommunicationsHeader
import fr.m6.m6replay.feature.communications.CommunicationsResourceManager
import app.deferred.FormLoader
import completeaccountresources.CompleteAccountResourcesProvider
import configflags.isLastNameInputDisabled
import consent.ConsentInfoText
import offers.OffersFooterFormFactory
import app.form2.FormBuilder
import app.form2.buttonGroup
import app.profile.form.addDateOfBirthField
import app.profile.form.addEmailField
import app.profile.form.addGenderField
import app.profile.form.addNameField
import app.profile.form.addPasswordField
import app.profile.form.addTextInputField
import com.obnomex.feature.form.domain.model.Form
import app.formresources.FormResourceProvider
import fr.evradex.app.R
import app.pipeline.FormParser
import loginresource.LoginResourceProvider
import app.callbacks3.RegistrationFormFactory
import register.form.LabelProvider
import register.form.TitleProvider
import ui.form.fields.AccountTermsTextField
import ui.form.fields.ConsentTextField
import ui.form.fields.InAppSubscriptionTermsField
import ui.form.fields.OfferTermsSource
import ui.form.fields.OfferTermsTextField
import ui.form.fields.TermsTextSource
import validation.DateOfBirthValidator
import validation.EmailValidator
import validation.PasswordValidator

/**
 * One object builds all six form types from the same injected providers. Items get this factory so
 * they can read its providers.
 */
class SaltoMobileFormFactory(
    val context: Context,
    val emailValidator: EmailValidator,
    val passwordValidator: PasswordValidator,
    val dateOfBirthValidator: DateOfBirthValidator,
    val config: ConfigStore,
    val personalizedCommunicationResourcesProvider: OfferTermsSource,
    val dataProcessingResourcesProvider: TermsTextSource,
    val communicationsResourceProvider: CommunicationsResourceManager,
    val registerResourceProvider: LabelProvider,
    val registerLegalResourceProvider: TitleProvider,
    val loginResourceProvider: LoginResourceProvider,
    val formResourceProvider: FormResourceProvider,
    val completeAccountResourcesProvider: CompleteAccountResourcesProvider,
    val formStorageInfo: EmailVerificationFormValidator,
    val combineProfileFields: CombineProfileFieldsHelper,
    val accountResourceProvider: AccountResourceProvider,
) : FormSource,
    FormParser,
    ProfileFieldBuilder,
    OffersFooterFormFactory,
    RegistrationFormFactory,
    FormLoader {

    override val form: Form
        @Throws(FormDslErrorException::class) get() {
        val builder = FormBuilder()
        builder.addStep {
            setTitle(context.getString(R.string.accountInformation_personalInformationStep_title))
            addGenderField(accountResourceProvider, formStorageInfo, GenderInput)
            // First name is the only field here marked mandatory.
            addNameField(accountResourceProvider, formStorageInfo, FirstNameTextInput)
            addDateOfBirthField(accountResourceProvider, dateOfBirthValidator, DateOfBirthTextInput)
            // Last name is left out entirely when config disables it, rather than shown empty.
            if (!isLastNameInputDisabled(config)) {
                addTextInputField(accountResourceProvider, formStorageInfo, EmailTextInputConfig)
            }
            buttonGroup(HorizontalButtonGroup(this@SaltoMobileFormFactory))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    fun createConsentForm(): Form {
        val builder = FormBuilder()
        builder.addStep {
            // The fields follow each other in the order the user sees them: terms, then
            // communication choices, an info text, and data processing last.
            addDropdown(ConsentTextField(context, config))
            addDropdown(OfferTermsTextField(personalizedCommunicationResourcesProvider))
            fieldGroup(CommunicationsFieldGroup(communicationsResourceProvider))
            textItem(ConsentInfoText(context))
            addDropdown(AccountTermsTextField(dataProcessingResourcesProvider))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun getOffersFooterForm(additionalFields: List<ValueField<*>>, alias: String?): Form {
        val builder = FormBuilder()
        builder.addStep {
            addDropdown(InAppSubscriptionTermsField(context, config))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun create(additionalFields: List<ValueField<*>>, email: String?): Form {
        val builder = FormBuilder()
        builder.addStep {
            addGenderField(accountResourceProvider, formStorageInfo, GenderInput)
            addNameField(accountResourceProvider, formStorageInfo, FirstNameTextInput)
            addDateOfBirthField(accountResourceProvider, dateOfBirthValidator, DateOfBirthTextInput)
            addEmailField(accountResourceProvider, emailValidator, EmailInputWithValue(email))
            addPasswordField(accountResourceProvider, passwordValidator, PasswordTextInput)
            addButton(RegisterButtonField(this@SaltoMobileFormFactory))
            addDropdown(CaptionTextBlockField(this@SaltoMobileFormFactory))
            addButton(LoginLinkButtonField(this@SaltoMobileFormFactory))
        }
        // Built first, because combine works on a finished form.
        val form = builder.build()
        return combineProfileFields.combineFields(additionalFields, form)
    }

    @Throws(FormDslErrorException::class)
    override fun parseForm(
        additionalFields: List<ValueField<*>>?,
        showBackItem: Boolean,
        email: String?
    ): Form {
        val builder = FormBuilder()
        builder.addStep {
            addEmailField(accountResourceProvider, emailValidator, EmailInputWithDefaultValue(email))
            // Login passes no password validator, while registration does.
            addPasswordField(accountResourceProvider, null, PasswordTextInputConfig)
            addButton(LoginButtonField(this@SaltoMobileFormFactory))
            addButton(ResetPasswordLinkButtonField(this@SaltoMobileFormFactory))
            // The form shows either the register link or a back item, never both.
            if (!showBackItem) {
                addButton(RegisterLinkButtonField(this@SaltoMobileFormFactory))
            } else {
                addButton(SubscriptionLinkButtonField(this@SaltoMobileFormFactory))
            }
        }
        val form = builder.build()
        // additionalFields may be null here, unlike in createRegisterForm; null combines nothing.
        return combineProfileFields.combineFields(additionalFields.orEmpty(), form)
    }

    @Throws(FormDslErrorException::class)
    override fun build(): Form {
        val builder = FormBuilder()
        builder.addStep {
            setDescription(communicationsResourceProvider.communicationsText)
            header(CommunicationsHeader(communicationsResourceProvider))
            footer(CommunicationsFooter(communicationsResourceProvider))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun loadForm(): Form {
        val builder = FormBuilder()
        builder.addStep {
            addGenderField(accountResourceProvider, formStorageInfo, GenderInput)
            addNameField(accountResourceProvider, formStorageInfo, FirstNameTextInput)
            addDateOfBirthField(accountResourceProvider, dateOfBirthValidator, DateOfBirthTextInput)
            addButton(CompleteAccountButtonField(this@SaltoMobileFormFactory))
            addButton(PrivacyLinkButtonField(this@SaltoMobileFormFactory))
        }
        return builder.build()
    }
}
