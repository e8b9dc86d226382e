package com.obnomex.feature.form.domain.usecase

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Observable

/**
 * Gives the form of the flow that the scope's FormRepository serves.
 */
class GetFormUseCase(
    private val formRepository: FormRepository
) {
    fun execute(params: Any?): Observable<Form> = formRepository.getForm(params).toObservable()
}
