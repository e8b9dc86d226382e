package com.obnomex.feature.form.domain.usecase

import com.obnomex.feature.form.domain.model.item.field.ValueField
import g10.a_2
import o10.g_2
import repository.FormValueRepository

class SaveFieldsUseCase(private val valueFieldsRepository: FormValueRepository) {

    operator fun invoke(transactionId: String?, fields: List<ValueField<*>>): a_2 {
        // An empty list returns g_2.u at once and never reaches the repository.
        if (fields.isEmpty()) return g_2.u
        return valueFieldsRepository.saveFields(transactionId, fields)
    }
}
