/*
 * Produces a display string for a price: the amount, formatted for the device locale in the
 * price's own currency, followed by a period label when the price has a period that
 * FormatPeriodUseCase can turn into text.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.Price
import fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod
import fr.m6.m6replay.common.usecase.UseCase
import app.premium.restriction.IndexedStringProvider
import text.TextJoiner
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class FormatPriceAndPeriodUseCase(
    private val formatPeriodUseCase: FormatPeriodUseCase,
    @SimplePeriod private val periodResourceProvider: IndexedStringProvider
) : UseCase<Price, String> {

    override fun execute(price: Price): String {
        val formattedPrice = price.formatPrice()
        // A period that cannot be read is left out.
        val formattedPeriod = price.period?.let { period ->
            formatPeriodUseCase.execute(FormatPeriodUseCase.Param(period, periodResourceProvider))
        }
        // For example, "P1M" has months > 0, so the label is getSubtitle(1) joined after the
        // price. A null or unreadable period gives the formatted price alone.
        return if (formattedPeriod != null) TextJoiner.join(formattedPrice, formattedPeriod) else formattedPrice
    }

    private fun Price.formatPrice(): String {
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency.
        val currencyInstance = Currency.getInstance(currency)
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // The locale decides separators and symbol position, while this call makes the symbol
        // follow the price's currency; 9.99 EUR under a French locale reads "9,99 €".
        numberFormat.setCurrency(currencyInstance)
        return numberFormat.format(price)
    }
}
