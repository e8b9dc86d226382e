/*
 * Parses offers and products from a SimpleJsonReader and resolves them through the premium use
 * cases given at construction.
 */
package fr.m6.m6replay.parser.replay

import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.Product
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumProductsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetPremiumOffersUseCase
import fr.m6.m6replay.media.parseProducts
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.parser.inapp.PacksParser

class PremiumContentParserHelper(
    private val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase,
    private val getPremiumOffersUseCase: GetPremiumOffersUseCase
) {

    /**
     * Reads the packs and requests the offers matching their codes, blocking the calling thread
     * until the Single completes. A failed request yields an empty list instead of an error, so
     * callers cannot tell a failure from no offers.
     */
    fun parseOffers(reader: SimpleJsonReader): List<Offer> {
        val packs = PacksParser.parsePacks(reader)
        val offersCodes = packs.map { it.mCode }
        return getPremiumOffersUseCase.execute(RequestedOffers.WithCodes(offersCodes))
            .onErrorReturnItem(listOf())
            .blockingGet()
    }

    /**
     * Products are parsed from the reader and then passed to the freemium conversion use case,
     * whose result is returned unchanged.
     */
    fun parseProducts(reader: SimpleJsonReader): List<Product> {
        val products = reader.parseProducts()
        return convertFreemiumProductsUseCase.execute(products)
    }
}
