/*
 * Maps each legacy product to a data-model Product, one for one and in order. It copies the code,
 * title and description and gives every result the same fixed ProductType.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.subscription.model.ProductType
import fr.m6.m6replay.model.premium.Product

class ConvertFreemiumProductsUseCase : UseCase<List<Product>, List<fr.m6.m6replay.feature.premium.data.model.Product>> {
    override fun execute(param: List<Product>): List<fr.m6.m6replay.feature.premium.data.model.Product> = param.map {
        fr.m6.m6replay.feature.premium.data.model.Product(
            code = it.mCode,
            title = it.mTitle,
            description = it.mDescription,
            type = ProductType(code = "", title = "")
        )
    }
}
