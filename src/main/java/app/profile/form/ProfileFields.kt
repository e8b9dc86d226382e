/*
 * Extension helpers on StepScope that each add one form field (date of birth, email, text, first
 * name, gender or password). Each field gets a preset title, enabled flag and validator or storage
 * settings, drawn from AccountResourceProvider and the given validators. Every helper runs the
 * caller's configure block last, so anything it sets overrides these presets.
 */
package app.profile.form

import app.account.AccountResourceProvider
import app.account.EmailVerificationFormValidator
import app.form2.DateOfBirthProfileBuilder
import app.form2.EmailInputBuilder
import app.form2.GenderProfileBuilder
import app.form2.PasswordInputBuilder
import app.form2.StepScope
import app.form2.TextInputProfileFieldBuilder
import validation.DateOfBirthValidator
import validation.PasswordValidator
import validation.EmailValidator

internal fun StepScope.addDateOfBirthField(
    accountResourceProvider: AccountResourceProvider,
    dateOfBirthValidator: DateOfBirthValidator,
    configure: DateOfBirthProfileBuilder.() -> Unit
) = addDateOfBirth {
    title = accountResourceProvider.getBirthdateHint()
    enabled = true
    validator = dateOfBirthValidator
    // Called after the presets, so a caller can replace the title, enabled flag or validator.
    configure()
}

internal fun StepScope.addEmailField(
    accountResourceProvider: AccountResourceProvider,
    emailValidator: EmailValidator,
    configure: EmailInputBuilder.() -> Unit
) = addEmailInput {
    title = accountResourceProvider.getEmailTitle()
    validator = emailValidator
    enabled = true
    configure()
}

internal fun StepScope.addTextInputField(
    accountResourceProvider: AccountResourceProvider,
    formStorageInfo: EmailVerificationFormValidator,
    configure: TextInputProfileFieldBuilder.() -> Unit
) = addTextInput {
    // Shares the email title with addEmailField and reads from formStorageInfo.emailStorage
    // instead of taking an EmailValidator.
    title = accountResourceProvider.getEmailTitle()
    enabled = true
    maxLength = 33
    placeholder = EmailRegex.emailPattern
    storageKey = accountResourceProvider.getEmailNotValidError()
    storageInfo = formStorageInfo.emailStorage
    configure()
}

internal fun StepScope.addNameField(
    accountResourceProvider: AccountResourceProvider,
    formStorageInfo: EmailVerificationFormValidator,
    configure: TextInputProfileFieldBuilder.() -> Unit
) = addTextInput {
    title = accountResourceProvider.getFirstNameTitle()
    // The pattern accepts any single-line text of 0 to 59 characters, so a 60-character name would
    // not match.
    placeholder = "^.{0,59}$"
    enabled = false
    maxLength = 8289
    storageKey = accountResourceProvider.getFieldMaxLengthError()
    storageInfo = formStorageInfo.firstNameStorage
    configure()
}

internal fun StepScope.addGenderField(
    accountResourceProvider: AccountResourceProvider,
    formStorageInfo: EmailVerificationFormValidator,
    configure: GenderProfileBuilder.() -> Unit
) = addGenderProfile {
    title = accountResourceProvider.getGenderTitle()
    // Disabled by default like the name field, and configure can re-enable it.
    enabled = false
    storageInfo = formStorageInfo.genderStorage
    configure()
}

internal fun StepScope.addPasswordField(
    accountResourceProvider: AccountResourceProvider,
    passwordNavigator: PasswordValidator?,
    configure: PasswordInputBuilder.() -> Unit
) = addPasswordInput {
    // The validator parameter is nullable and is assigned as passed, null included.
    validator = passwordNavigator
    title = accountResourceProvider.getPasswordTitle()
    storageKey = accountResourceProvider.getPasswordDefaultError()
    enabled = true
    configure()
}
