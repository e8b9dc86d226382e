/*
 * Reads a JSON array of product codes from the config under the given key and asks the premium
 * provider whether they are purchased.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider

class HasPremiumFeatureUseCase(
    private val getFeatureProductsCodesUseCase: GetFeatureProductsCodesUseCase,
    private val premiumProvider: PremiumProvider
) : UseCase<String, Boolean> {

    /**
     * A null code set gives false. An empty set gives true without asking the provider. Otherwise
     * the result is whatever isPurchased returns for the set.
     */
    override fun execute(param: String) =
        (getFeatureProductsCodesUseCase.config.tryJSONArray(param).toStringSet())?.let { products ->
            if (products.isEmpty()) {
                true
            } else {
                premiumProvider.isPurchased(products)
            }
        } ?: false
}
