/*
 * Declares a parameterless use case whose execution yields a Long value.
 */
package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

interface ElapsedRealtimeUseCase : NoParamUseCase<Long>
