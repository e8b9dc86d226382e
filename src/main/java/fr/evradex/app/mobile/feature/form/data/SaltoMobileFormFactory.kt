/*
 * Builds the account screens' forms: personal information, consent, offer footer, registration,
 * login, communications and account completion. Each method makes a new FormBuilder, fills one
 * step through a lambda on StepScope and builds it, so forms are never cached or shared between
 * calls. Config values are read while a form is built, so they apply to the next form built. The
 * registration and login forms go through CombineProfileFieldsHelper to merge caller-supplied
 * fields into the built form. Buttons and caption fields receive this factory itself.
 */
package fr.evradex.app.mobile.feature.form.data

import app.account.AccountResourceProvider
import app.account.EmailVerificationFormValidator
import app.form4.FormSource
import android.content.Context
import app.config.ConfigStore
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import app.form2.StepScope
import app.ui.ProfileFieldBuilder
import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo
import communicationsresources.CommunicationsApi
import fr.m6.m6replay.feature.communications.CommunicationsResourceManager
import app.deferred.FormLoader
import completeaccountresources.CompleteAccountResourcesProvider
import configflags.isLastNameInputDisabled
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
import fr.m6.m6replay.util.formatToMarkdownLink
import app.pipeline.FormParser
import loginresource.LoginResourceProvider
import app.callbacks3.RegistrationFormFactory
import register.form.LabelProvider
import register.form.TitleProvider
import storage.StorageScope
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
 * Holds only injected collaborators in read-only properties. It implements several form
 * interfaces, and each one's method builds its own form.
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
    val communicationsApi: CommunicationsApi,
) : FormSource,
    FormParser,
    ProfileFieldBuilder,
    OffersFooterFormFactory,
    RegistrationFormFactory,
    FormLoader {

    /**
     * A getter, so each read builds a new Form rather than returning a stored one.
     */
    override val form: Form
        @Throws(FormDslErrorException::class) get() {
        val builder = FormBuilder()
        builder.addStep {
            setTitle(context.getString(R.string.accountInformation_personalInformationStep_title))
            addGenderField(accountResourceProvider, formStorageInfo, GenderInput)
            addNameField(accountResourceProvider, formStorageInfo, FirstNameTextInput)
            addDateOfBirthField(accountResourceProvider, dateOfBirthValidator, DateOfBirthTextInput)
            // The input configured by EmailTextInputConfig is added only when
            // isLastNameInputDisabled returns false for the current config.
            if (!isLastNameInputDisabled(config)) {
                addTextInputField(accountResourceProvider, formStorageInfo, EmailTextInputConfig)
            }
            // The button group gets this factory through the qualified this, because a bare this
            // inside the step lambda would mean the StepScope.
            buttonGroup(HorizontalButtonGroup(this@SaltoMobileFormFactory))
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    fun createConsentForm(): Form {
        val builder = FormBuilder()
        builder.addStep {
            addDropdown(ConsentTextField(context, config))
            addDropdown(OfferTermsTextField(personalizedCommunicationResourcesProvider))
            addCommunicationsFields()
            // The privacy terms text, with the data processing link from the config.
            addDropdown {
                // The message resource takes two arguments in order: the app display name, then a
                // markdown link whose label is the privacy action string and whose target is
                // "accountDataProcessingUrl".
                title = String.format(
                    context.getString(R.string.ixviZo_privacyTerms_message_salto),
                    context.getString(R.string.all_appDisplayName),
                    formatToMarkdownLink(
                        context.getString(R.string.ixviZo_privacyTerms_action_salto),
                        config.getString("accountDataProcessingUrl")
                    )
                )
            }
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
        val form = builder.build()
        // The caller's additional fields are merged after build, so they act on the finished form
        // rather than on the step.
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
            addPasswordField(accountResourceProvider, null, PasswordTextInputConfig)
            addButton(LoginButtonField(this@SaltoMobileFormFactory))
            addButton(ResetPasswordLinkButtonField(this@SaltoMobileFormFactory))
            // showBackItem picks the last button: when false the register link is shown, when true
            // the subscription link.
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
            addCommunicationsFields()
        }
        return builder.build()
    }

    /**
     * The communication choices: the push notification switch, then the newsletter switch, whose
     * value and dates are stored in the account data under the newsletter paths.
     */
    private fun StepScope.addCommunicationsFields() {
        addNotificationSwitch {
            title = communicationsApi.pushTitle()
            label = communicationsApi.pushSubtitle()
            // NewsletterNotificationSwitch is given the field scope being configured, after its
            // title and label are set.
            NewsletterNotificationSwitch(this)
        }
        addPhoneInput {
            title = communicationsApi.newsletterConsentTitle()
            subtitle = communicationsApi.newsletterSubtitle()
            // The storage info uses the DATA scope and three paths from CommunicationsApi: the
            // value path, then the update path, then the create path.
            storageInfo = StorageInfo(
                StorageScope.DATA,
                communicationsApi.newsletterValuePath(),
                communicationsApi.newsletterUpdateValuePath(),
                communicationsApi.newsletterCreateValuePath()
            )
            // MainNewsletterOptInSwitch is built last in the block, once title, subtitle and
            // storage info are set on the same scope.
            MainNewsletterOptInSwitch(this)
        }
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
