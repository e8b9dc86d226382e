/*
 * Turns a failed save into a ValidationResult for the form. Only a GigyaException is examined.
 * When it carries errors and all of them are GenericAccountError, the first error's message
 * becomes a form-level Error. Otherwise invalid-request and API errors are attached to the e-mail
 * field and password errors to the password field, each with its localized message. Any other
 * throwable, or Gigya errors that reach no field, yields Error with a null message.
 */
package com.obnomex.feature.account.data.common.mapper

import android.content.Context
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.profile.TextInputProfileField
import com.sollevia.gigya.GigyaException
import com.obnomex.feature.form.domain.model.filterEmailInputFields
import com.obnomex.feature.form.domain.model.filterPasswordInputFields
import app.account.ApiError2 as ApiError
import app.account.GenericAccountError
import app.account.InvalidRequestError
import app.account.PasswordError
import maps.toIdentityMap
import app.account.EmailVerificationFormValidator
import form.validation.ValidationResult

class ThrowableMapper(val context: Context, val formStorageInfo: EmailVerificationFormValidator) {
    fun mapThrowable(throwable: Throwable, valueItems: List<ValueField<*>>): ValidationResult {
        if (throwable is GigyaException) {
            // The isNotEmpty check is needed because all returns true on an empty list, and
            // first() would then throw NoSuchElementException.
            if (throwable.errors.isNotEmpty() && throwable.errors.all { it is GenericAccountError }) {
                // Only the first error's message is kept; any further generic errors are dropped.
                return ValidationResult.Error(throwable.errors.first().getMessage(context))
            } else {
                val fieldsErrors = throwable.errors.mapNotNull { e ->
                    when (e) {
                        // Map InvalidRequestError and ApiError to the e-mail field
                        is InvalidRequestError,
                        is ApiError -> {
                            // A dedicated e-mail input is preferred, falling back to a text
                            // profile field whose storage equals the validator's emailStorage; if
                            // neither exists, the error is dropped.
                            val emailField = valueItems.filterEmailInputFields().firstOrNull()
                                ?: valueItems.filterIsInstance<TextInputProfileField>().firstOrNull { field ->
                                    field.storage == formStorageInfo.emailStorage
                                }

                            return@mapNotNull emailField?.let { field -> field to e }
                        }
                        // Map PasswordError to the password field
                        is PasswordError -> {
                            // Without a password input the error is dropped.
                            val passwordField = valueItems.filterPasswordInputFields().firstOrNull()
                                ?: return@mapNotNull null
                            return@mapNotNull passwordField to e
                        }
                        else -> {
                            return@mapNotNull null
                        }
                    }
                }.map { (field, error) ->
                    field to error.getMessage(context)
                }.toIdentityMap<ValueField<*>, String>()

                // If no error reached a field, for example when all of them are of other types,
                // control falls through to the generic Error(null).
                if (fieldsErrors.isNotEmpty()) {
                    return ValidationResult.FieldsError(fieldsErrors)
                }
            }
        }

        return ValidationResult.Error(null)
    }
}
