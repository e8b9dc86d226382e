package fr.m6.m6replay.feature.premium.domain.usecase

import functional.Function2

/**
 * Only the Function2 contract is declared here: any period value in, a String out.
 */
class FormatPeriodUseCase : Function2<Any, String>
