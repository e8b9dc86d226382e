package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Use case returning the Premium product codes of a feature.
 */
class GetFeatureProductsCodesUseCase(val config: ConfigStore) : UseCase<String, Set<String>>
