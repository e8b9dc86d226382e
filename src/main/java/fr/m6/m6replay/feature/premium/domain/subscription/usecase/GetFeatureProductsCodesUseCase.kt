package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.config.ConfigStore
import functional.Function2

/**
 * Use case returning the Premium product codes of a feature.
 */
class GetFeatureProductsCodesUseCase(val config: ConfigStore) : Function2<String, Set<String>>
