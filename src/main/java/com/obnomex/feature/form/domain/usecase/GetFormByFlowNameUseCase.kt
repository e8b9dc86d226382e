package com.obnomex.feature.form.domain.usecase

import repository.FlowFormRepository

/**
 * Keeps a FlowFormRepository; this class declares no members of its own.
 */
class GetFormByFlowNameUseCase(
    private val formRepository: FlowFormRepository
)
