package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Use case returning the Premium product codes of a feature.
 */
class GetFeatureProductsCodesUseCase(val config: ConfigStore) : UseCase<String, Set<String>?> {

    /**
     * param is the config key listing the feature's product codes; null when the key is absent.
     */
    override fun execute(param: String): Set<String>? =
        if (config.hasKey(param)) {
            config.getJsonArray(param)!!.let { codes -> (0 until codes.length()).map(codes::getString).toSet() }
        } else {
            null
        }
}
