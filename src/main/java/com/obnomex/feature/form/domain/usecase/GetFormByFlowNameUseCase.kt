package com.obnomex.feature.form.domain.usecase

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FlowFormRepository
import fr.m6.m6replay.feature.fields.model.FormFlow
import io.reactivex.rxjava3.core.Single

/**
 * Gives the form of a flow, such as the offers footer or the registration form.
 */
class GetFormByFlowNameUseCase(
    val formRepository: FlowFormRepository
) {
    fun execute(formFlow: FormFlow): Single<Form> = formRepository.getForm(formFlow.alias)
}
