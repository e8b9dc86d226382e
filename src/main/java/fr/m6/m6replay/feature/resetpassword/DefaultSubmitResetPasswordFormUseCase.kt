package fr.m6.m6replay.feature.resetpassword

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import g10.h_2
import app.account.AccountRepository
import app.resetpassword.SubmitResetPasswordSupplier
import rx.operators.d_2
import submission.SubmitResetPasswordFormUseCase
import form.validation.ValidationResult
import tagging.TaggingPlan

class DefaultSubmitResetPasswordFormUseCase(val throwableMapper: ThrowableMapper,val gigyaManager: AccountRepository,val taggingPlan: TaggingPlan):SubmitResetPasswordFormUseCase {

    /**
     * Validation is handed to SubmitResetPasswordSupplier, which gets both the field and this use
     * case, with its repository, mapper and tagging plan.
     */
    override fun validate(emailField: EmailInputField): h_2<ValidationResult> {
        return d_2(SubmitResetPasswordSupplier(emailField, this))
    }

}
