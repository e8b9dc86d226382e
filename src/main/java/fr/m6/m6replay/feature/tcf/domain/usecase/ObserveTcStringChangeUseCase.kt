/*
 * Contract for a use case that takes no argument and returns Unit.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

interface ObserveTcStringChangeUseCase : NoParamUseCase<Unit>
