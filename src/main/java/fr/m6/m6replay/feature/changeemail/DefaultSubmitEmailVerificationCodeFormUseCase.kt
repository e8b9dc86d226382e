/*
 * Submits an email verification code form for a given email as a deferred Maybe of
 * ValidationResult. The work is delegated to StateSupplier, which receives this use case together
 * with the fields and the email.
 */
package fr.m6.m6replay.feature.changeemail

import app.consent.StateSupplier
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import emailverification.EmailVerificationRepository
import form.validation.FieldsValidator
import form.validation.NamedFieldsValidator
import form.validation.ValidationResult
import io.reactivex.rxjava3.core.Maybe

class DefaultSubmitEmailVerificationCodeFormUseCase(
    val emailVerificationRepository: EmailVerificationRepository,
    val submitFormValuesUseCase: FieldsValidator,
    val throwableMapper: ThrowableMapper
) : NamedFieldsValidator {
    /**
     * Since defer asks the supplier for a new Maybe on every subscription, subscribing twice calls
     * the supplier twice. The fields list is passed on as given.
     */
    override fun invoke(
        email: String,
        fields: List<ValueField<*>>
    ): Maybe<ValidationResult> {
        // The submission itself runs lazily, once the returned Maybe is subscribed
        return Maybe.defer(StateSupplier(fields, this, email, 0) as io.reactivex.rxjava3.functions.Supplier<Maybe<ValidationResult>>)
    }
}
