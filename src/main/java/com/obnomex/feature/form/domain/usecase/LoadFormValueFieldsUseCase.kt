package com.obnomex.feature.form.domain.usecase

import formdata.Form
import formitems.filterValueFields
import io.reactivex.rxjava3.core.Completable
import repository.FormValueRepository

class LoadFormValueFieldsUseCase(private val valueFieldsRepository: FormValueRepository) {

    operator fun invoke(form: Form): Completable {
        // Flattens every group in order so all value fields are loaded in one call.
        val formItems = form.groups.flatMap { group -> group.items }
        val valueFields = formItems.filterValueFields()
        return valueFieldsRepository.loadFields(valueFields)
    }
}
