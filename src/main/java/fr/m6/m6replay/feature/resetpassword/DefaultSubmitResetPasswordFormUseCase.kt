/*
 * Validates an email field by requesting a password reset. invoke defers to
 * SubmitResetPasswordSupplier, handing it the field and this object, whose public properties
 * expose the throwable mapper, account repository and tagging plan.
 */
package fr.m6.m6replay.feature.resetpassword

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import io.reactivex.rxjava3.core.Maybe
import app.account.AccountRepository
import app.resetpassword.SubmitResetPasswordSupplier
import form.validation.EmailFieldValidator
import form.validation.ValidationResult
import tagging.PasswordTaggingPlan

class DefaultSubmitResetPasswordFormUseCase(val throwableMapper: ThrowableMapper,val gigyaManager: AccountRepository,val taggingPlan: PasswordTaggingPlan):EmailFieldValidator {

    override fun invoke(emailField: EmailInputField): Maybe<ValidationResult> {
        // Maybe.defer runs the supplier anew on each subscription, so nothing happens until
        // subscribe.
        return io.reactivex.rxjava3.core.Maybe.defer(SubmitResetPasswordSupplier(emailField, this) as io.reactivex.rxjava3.functions.Supplier<Maybe<ValidationResult>>)
    }

}
