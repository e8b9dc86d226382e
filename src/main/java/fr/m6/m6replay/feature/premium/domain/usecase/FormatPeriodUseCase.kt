package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Only the Function2 contract is declared here: any period value in, a String out.
 */
class FormatPeriodUseCase : UseCase<Any, String>
