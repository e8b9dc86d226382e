/*
 * Turns JSON readers into domain lists. Offers are requested by the pack descriptions read from
 * the reader, used as offer codes. Products are parsed and then converted in one step.
 */
package fr.m6.m6replay.feature.premium.data.freemium

import app.premium.json.PackListJsonReader
import app.premium.json.ProductListJsonReader
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.parser.SimpleJsonReader

class PremiumContentParserHelper(
    private val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase,
    private val getOffersUseCase: GetOffersUseCase
) {
    fun getOffers(reader: SimpleJsonReader): List<Offer> =
        PackListJsonReader.parsePackList(reader).map { it.description }.let {
            // Blocks the calling thread until the offers arrive. Any error from the use case
            // yields an empty list instead of an exception.
            getOffersUseCase.execute(RequestedOffers.WithCodes(it)).onErrorReturnItem(emptyList()).blockingGet()
        }

    fun getProducts(reader: SimpleJsonReader): List<Product> =
        convertFreemiumProductsUseCase.execute(ProductListJsonReader.parseProductList(reader))
}
