/*
 * Parameterless use case answering with a plain Boolean whether incremental offers exist.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

interface HasIncrementalOffersUseCase : NoParamUseCase<Boolean>
