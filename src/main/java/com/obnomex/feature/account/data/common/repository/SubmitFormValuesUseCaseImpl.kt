package com.obnomex.feature.account.data.common.repository

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import form.validation.FieldsValidator
import form.validation.ValidationResult

class SubmitFormValuesUseCaseImpl(val saveFieldsUseCase: SaveFieldsUseCase,
                                  val throwableMapper: ThrowableMapper) :
    FieldsValidator {
    override fun invoke(txnId: String,
                          fields: List<ValueField<*>>): io.reactivex.rxjava3.core.Maybe<ValidationResult> {
        // A successful save completes empty. Any throwable, not only Gigya ones, is mapped to a
        // result instead of propagating.
        return saveFieldsUseCase(txnId, fields)
            .toMaybe<ValidationResult>()
            .onErrorReturn { throwable -> throwableMapper.mapThrowable(throwable, fields) }
    }
}
