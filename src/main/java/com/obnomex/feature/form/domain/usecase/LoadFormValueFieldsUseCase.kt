package com.obnomex.feature.form.domain.usecase

import formdata.Form
import formitems.filterValueFields
import g10.a_2
import repository.FormValueRepository

class LoadFormValueFieldsUseCase(private val valueFieldsRepository: FormValueRepository) {

    operator fun invoke(form: Form): a_2 {
        // Flattens every group in order so all value fields are loaded in one call.
        val formItems = form.groups.flatMap { group -> group.items }
        val valueFields = formItems.filterValueFields()
        return valueFieldsRepository.loadFields(valueFields)
    }
}
