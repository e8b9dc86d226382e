package com.obnomex.feature.form.domain.usecase

import repository.FormRepository

/**
 * Keeps a FormRepository; this class declares no members of its own.
 */
class GetFormUseCase(
    private val formRepository: FormRepository
)
