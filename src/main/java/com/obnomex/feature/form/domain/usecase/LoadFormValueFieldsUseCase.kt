/*
 * Gathers the items of every step of the form, keeps only the value fields and hands them to the
 * FormValueRepository to load, returning the repository's Completable as it is.
 */
package com.obnomex.feature.form.domain.usecase

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.model.filterValueFields
import io.reactivex.rxjava3.core.Completable
import com.obnomex.feature.form.domain.repository.FormValueRepository

class LoadFormValueFieldsUseCase(private val valueFieldsRepository: FormValueRepository) {

    operator fun invoke(form: Form): Completable {
        val formItems = form.steps.flatMap { step -> step.items }
        val valueFields = formItems.filterValueFields()
        return valueFieldsRepository.loadFields(valueFields)
    }
}
