package fr.evradex.app.mobile.feature.form.data

import accountfield.dateOfBirthTextInput
import accountfield.emailTextInput
import accountfield.firstNameTextInput
import accountfield.genderInput
import accountfield.lastNameTextInput
import accountfield.passwordTextInput
import accountform.AccountResourceProvider
import accountform.FormStorageInfo
import accountinformationform.AccountInformationFormFactory
import android.content.Context
import app.config.ConfigStore
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import communications.CommunicationsFieldGroup
import communications.CommunicationsFooter
import communications.CommunicationsFormFactory
import communications.CommunicationsHeader
import communicationsresource.CommunicationsResourceProvider
import completeaccountform.CompleteAccountFormFactory
import completeaccountresource.CompleteAccountResourcesProvider
import configflags.isLastNameInputDisabled
import consent.ConsentInfoText
import consent.ConsentSettingsField
import consent.ConsentTermsField
import consent.DataProcessingField
import consent.DataProcessingResourcesProvider
import consent.PersonalizedCommunicationField
import consent.PersonalizedCommunicationResourcesProvider
import consentform.ConsentFormFactory
import app.form2.FormBuilder
import formbuilder.submitItem
import com.obnomex.feature.form.domain.model.Form
import app.formresources.FormResourceProvider
import fr.evradex.app.R
import loginform.LoginFormFactory
import loginresource.LoginResourceProvider
import registerform.RegisterFormFactory
import registerresource.RegisterLegalResourceProvider
import registerresource.RegisterResourceProvider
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
    val personalizedCommunicationResourcesProvider: PersonalizedCommunicationResourcesProvider,
    val dataProcessingResourcesProvider: DataProcessingResourcesProvider,
    val communicationsResourceProvider: CommunicationsResourceProvider,
    val registerResourceProvider: RegisterResourceProvider,
    val registerLegalResourceProvider: RegisterLegalResourceProvider,
    val loginResourceProvider: LoginResourceProvider,
    val formResourceProvider: FormResourceProvider,
    val completeAccountResourcesProvider: CompleteAccountResourcesProvider,
    val formStorageInfo: FormStorageInfo,
    val combineProfileFields: CombineProfileFieldsHelper,
    val accountResourceProvider: AccountResourceProvider,
) : AccountInformationFormFactory,
    LoginFormFactory,
    CommunicationsFormFactory,
    ConsentFormFactory,
    RegisterFormFactory,
    CompleteAccountFormFactory {

    @Throws(FormDslErrorException::class)
    override fun createAccountInformationForm(): Form {
        val builder = FormBuilder()
        builder.step {
            title(context.getString(R.string.accountInformation_personalInformationStep_title))
            genderInput(accountResourceProvider, formStorageInfo) {}
            // First name is the only field here marked mandatory.
            firstNameTextInput(accountResourceProvider, formStorageInfo) {
                mandatory = true
            }
            dateOfBirthTextInput(accountResourceProvider, dateOfBirthValidator) {}
            // Last name is left out entirely when config disables it, rather than shown empty.
            if (!isLastNameInputDisabled(config)) {
                lastNameTextInput(accountResourceProvider, formStorageInfo, AccountInformationLastNameConfig)
            }
            submitItem(AccountInformationSubmitItem(this@SaltoMobileFormFactory))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun createConsentForm(): Form {
        val builder = FormBuilder()
        builder.step {
            // The fields follow each other in the order the user sees them: terms, then
            // communication choices, an info text, and data processing last.
            field(ConsentTermsField(context, config))
            field(PersonalizedCommunicationField(personalizedCommunicationResourcesProvider))
            fieldGroup(CommunicationsFieldGroup(communicationsResourceProvider))
            textItem(ConsentInfoText(context))
            field(DataProcessingField(dataProcessingResourcesProvider))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun createConsentSettingsForm(): Form {
        val builder = FormBuilder()
        builder.step {
            field(ConsentSettingsField(context, config))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun createRegisterForm(additionalFields: List<ValueField<*>>, email: String?): Form {
        val builder = FormBuilder()
        builder.step {
            genderInput(accountResourceProvider, formStorageInfo) {}
            firstNameTextInput(accountResourceProvider, formStorageInfo) {
                mandatory = true
            }
            dateOfBirthTextInput(accountResourceProvider, dateOfBirthValidator) {}
            emailTextInput(accountResourceProvider, emailValidator, RegisterEmailConfig(email))
            passwordTextInput(accountResourceProvider, passwordValidator, RegisterPasswordConfig)
            item(RegisterSubmitItem(this@SaltoMobileFormFactory))
            item(RegisterLegalItem(this@SaltoMobileFormFactory))
            field(RegisterTermsField(this@SaltoMobileFormFactory))
        }
        // Built first, because combine works on a finished form.
        val form = builder.build()
        return combineProfileFields.combine(additionalFields, form)
    }

    @Throws(FormDslErrorException::class)
    override fun createLoginForm(
        additionalFields: List<ValueField<*>>?,
        showBackItem: Boolean,
        email: String?
    ): Form {
        val builder = FormBuilder()
        builder.step {
            emailTextInput(accountResourceProvider, emailValidator, LoginEmailConfig(email))
            // Login passes no password validator, while registration does.
            passwordTextInput(accountResourceProvider, null, LoginPasswordConfig)
            item(LoginSubmitItem(this@SaltoMobileFormFactory))
            item(LoginLinkItem(this@SaltoMobileFormFactory))
            // The form shows either the register link or a back item, never both.
            if (!showBackItem) {
                item(LoginRegisterItem(this@SaltoMobileFormFactory))
            } else {
                item(LoginBackItem(this@SaltoMobileFormFactory))
            }
        }
        val form = builder.build()
        // additionalFields may be null here, unlike in createRegisterForm. It is passed through
        // unchanged.
        return combineProfileFields.combine(additionalFields, form)
    }

    @Throws(FormDslErrorException::class)
    override fun createCommunicationsForm(): Form {
        val builder = FormBuilder()
        builder.step {
            description(communicationsResourceProvider.description())
            header(CommunicationsHeader(communicationsResourceProvider))
            footer(CommunicationsFooter(communicationsResourceProvider))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun createCompleteAccountForm(): Form {
        val builder = FormBuilder()
        builder.step {
            genderInput(accountResourceProvider, formStorageInfo, CompleteAccountGenderConfig)
            firstNameTextInput(accountResourceProvider, formStorageInfo, CompleteAccountFirstNameConfig)
            dateOfBirthTextInput(accountResourceProvider, dateOfBirthValidator, CompleteAccountDateOfBirthConfig)
            item(CompleteAccountSubmitItem(this@SaltoMobileFormFactory))
            item(CompleteAccountLegalItem(this@SaltoMobileFormFactory))
        }
        return builder.build()
    }
}
