package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Offer

/**
 * Takes any input and yields a list of Offer, holding the single-pack converter.
 */
class ConvertFreemiumPacksUseCase(
    private val convertFreemiumPackUseCase: ConvertFreemiumPackUseCase
) : UseCase<Any, List<Offer>>
