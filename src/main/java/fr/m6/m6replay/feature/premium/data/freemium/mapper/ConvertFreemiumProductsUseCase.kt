/*
 * Maps freemium products to domain products, using storeId as the code and subtitle as the
 * description.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.freemium.model.Product
import fr.m6.m6replay.feature.premium.data.subscription.model.ProductType
import fr.m6.m6replay.feature.premium.data.subscription.model.Product as DomainProduct
import fr.m6.m6replay.common.usecase.UseCase

class ConvertFreemiumProductsUseCase : UseCase<List<Product>, List<DomainProduct>> {
    override fun execute(input: List<Product>): List<DomainProduct> {
        // The output has the same size and order as the input, and an empty input gives an empty
        // list.
        return input.map { product ->
            DomainProduct(
                code = product.storeId,
                title = product.title,
                description = product.subtitle,
                type = ProductType(code = "", title = "")
            )
        }
    }
}
