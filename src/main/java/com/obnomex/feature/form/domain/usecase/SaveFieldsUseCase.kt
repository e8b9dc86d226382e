package com.obnomex.feature.form.domain.usecase

import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Completable
import com.obnomex.feature.form.domain.repository.FormValueRepository

class SaveFieldsUseCase(private val valueFieldsRepository: FormValueRepository) {

    operator fun invoke(transactionId: String?, fields: List<ValueField<*>>): Completable {
        // An empty list returns Completable.complete() at once and never reaches the repository.
        if (fields.isEmpty()) return Completable.complete()
        return valueFieldsRepository.saveFields(transactionId, fields)
    }
}
