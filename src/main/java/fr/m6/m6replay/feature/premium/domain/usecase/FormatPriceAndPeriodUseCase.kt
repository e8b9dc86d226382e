package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.Price
import fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod
import fr.m6.m6replay.common.usecase.UseCase
import period.PeriodParts
import app.premium.restriction.IndexedStringProvider
import text.TextJoiner
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class FormatPriceAndPeriodUseCase(
    private val formatPeriodUseCase: FormatPeriodUseCase,
    @SimplePeriod private val periodResourceProvider: IndexedStringProvider
) : UseCase<Price, String> {

    /**
     * The price is always shown, and the period is added only when it is present and can be read.
     */
    fun invoke(price: Price): String {
        val formattedPrice = price.formatPrice()
        val formattedPeriod = price.period?.let { period ->
            // A period that cannot be parsed is left out
            try {
                val periodParts = PeriodParts.parse(period)
                // The first nonzero unit wins. Weeks fold into days and years into months: weeks=1
                // with days=2 gives 9 days, and years=1 with months=2 gives 14 months.
                when {
                    periodParts.days > 0 ->
                        periodResourceProvider.days(periodParts.weeks * 7 + periodParts.days)

                    periodParts.weeks > 0 ->
                        periodResourceProvider.weeks(periodParts.weeks)

                    periodParts.months > 0 ->
                        periodResourceProvider.months(periodParts.years * 12 + periodParts.months)

                    periodParts.years > 0 ->
                        periodResourceProvider.years(periodParts.years)

                    else ->
                        null
                }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        return if (formattedPeriod != null) TextJoiner.join(formattedPrice, formattedPeriod) else formattedPrice
    }

    private fun Price.formatPrice(): String {
        // Currency.getInstance runs outside the try, so an unknown currency code throws
        // IllegalArgumentException to the caller.
        val currencyInstance = Currency.getInstance(currency)
        // Symbol placement and separators follow the device's default locale, not the currency.
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        numberFormat.setCurrency(currencyInstance)
        return numberFormat.format(price)
    }
}
