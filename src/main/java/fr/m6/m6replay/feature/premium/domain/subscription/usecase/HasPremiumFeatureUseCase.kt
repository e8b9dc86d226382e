package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Use case checking if the user can access a feature.
 */
class HasPremiumFeatureUseCase(
    val getFeatureProductsCodesUseCase: GetFeatureProductsCodesUseCase,
    val hasAtLeastOnePurchasedProductCodeUseCase: HasAtLeastOnePurchasedProductCodeUseCase,
) : UseCase<String, Boolean> {

    /**
     * param is the feature's config key. A key with no code list gives false; an empty list means
     * no purchase is needed, so true; otherwise one of the codes must have been purchased.
     */
    override fun execute(param: String): Boolean =
        getFeatureProductsCodesUseCase.execute(param)?.let { productCodes ->
            productCodes.isEmpty() || hasAtLeastOnePurchasedProductCodeUseCase.execute(productCodes.toList())
        } ?: false
}
